/*
 * Holds a set of static lookup tables that map string keys to class objects. The tables cover
 * module entry classes, page activities with a replace flag, event subscriber lists, pipeline task
 * lists, pipeline prerequisites (keyed by class), route interceptors and service implementations.
 * Each table is a static HashMap that starts empty; its own init method fills it the first time
 * its getter runs, and the getter hands back that same map on every call. The single instance
 * comes from a holder class, and per-table flags on that instance record which fills have
 * finished. The six getters besides getPipeLineDep guard their fill with double-checked locking on
 * the instance.
 */
package com.calverex.smart.framework.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prebuilt registry of module, service, route, event and pipeline classes, filled lazily on first access.
 */
@Keep
public class ModuleConfigClazzCache {

    /**
     * Returns the one instance built by InstanceHolder. The first call starts the holder's class
     * initialization, which creates the object, and every later call returns that same object.
     * Creating the instance fills nothing, because all seven maps are filled only when their own
     * getters run.
     */
    public static ModuleConfigClazzCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * No state feeds this answer. It returns the literal true on every call, whatever the fill
     * flags hold, so it does not tell a caller whether any map has actually been filled yet.
     */
    public boolean useClassCache(){
      return true;
    }

    /**
     * Maps an event name to the ordered list of EventModuleModel entries registered for it; for
     * example "ui_mode_change" maps to a one-entry list. The requested capacity of 40 rounds up to
     * a 64-slot table with a resize threshold of 48, well above the eight keys initEventMap adds.
     * The map is static, so it belongs to the class rather than to the instance whose flag tracks
     * it.
     */
    private static Map<String, List<EventModuleModel>> eventMap = new HashMap<>(40);

    /**
     * Maps an action or page key to the module class that answers it. initModuleMap makes 207 put
     * calls; HashMap rounds the requested 200 up to a 256-slot table whose threshold is 192, so
     * with distinct keys the table doubles once to 512 during the fill. Many keys share one value
     * class: VasApp is the value for 30 of them.
     */
    private static Map<String, Class<?>> moduleMap = new HashMap<>(200);

    /**
     * Maps a route key to a RoutePageModel that holds the activity class to open and a replace
     * flag. The requested 60 becomes a 64-slot table with threshold 48; initPageRouteMap adds 53
     * distinct keys, so the table doubles to 128 after the 49th put.
     */
    private static Map<String, RoutePageModel> pageRouteMap = new HashMap<>(60);

    /**
     * Maps a scenario key to the list of pipeline task classes registered for it. Keys take two
     * forms: short constants such as "PIPE_LINE_APPLICATION_SYNC", and "PIPE_LINE_BUSINESS_"
     * followed by a dotted type name. A class may appear in several lists; StatPipeLine, for
     * example, is in both the application-start and application-sync lists.
     */
    private static Map<String, List<Class<?>>> pipeLineMap = new HashMap<>(80);

    /**
     * Keyed by Class rather than by string: each task class maps to a list of other task classes.
     * There are only two entries, and they chain ThemeSyncPipeLine to HomeThemePipeline and
     * HomeThemePipeline to IoTPreviewPipeline. Class does not override equals, so a lookup matches
     * only the very Class object used as the key.
     */
    private static Map<Class<?>, List<Class<?>>> pipeLineDeps = new HashMap<>(60);

    /**
     * Maps a service key to its implementation class. Each key is a string spelled as a fully
     * qualified type name, so a lookup must pass exactly that dotted text; a Class object passed
     * as the key would not match. The 210 entries pass the 192 threshold of the 256-slot starting
     * table, so the table grows once to 512 during initServiceMap.
     */
    private static Map<String, Class<?>> serviceMap = new HashMap<>(200);

    /**
     * Maps a route key to the interceptor class for that route. Several keys here also appear in
     * moduleMap, such as "browser", "thingweb" and "panelMoreNew", so one key can have both a
     * module class and an interceptor. Others, such as "panelMore", "panelAction" and
     * "device_detail", appear only here.
     */
    private static Map<String, Class<?>> routeInterceptorMap = new HashMap<>(100);

    /**
     * Each volatile flag pairs with one map and is written true only after that map's init method
     * returns. The volatile write publishes every put made before it, so a thread that reads true
     * on the unlocked fast path also sees the filled map without taking the lock.
     */
    private volatile boolean isModuleMapInit;
    /**
     * Set only inside getPipeLineMap's locked block; initPipelineMap neither reads nor writes it.
     * Calling the init method directly therefore leaves this flag false, and the getter will still
     * run the fill once more, replacing every scenario list with a new ArrayList.
     */
    private volatile boolean isPipeLineMapInit;
    /**
     * Of these flags, only isPipeLineDepMapInit is a plain field. getPipeLineDep checks and sets
     * it without taking the lock that the volatile-flag getters use.
     */
    private volatile boolean isEventMapInit;
    /**
     * Guards pageRouteMap. If initPageRouteMap throws partway, for example because a named
     * activity class cannot be loaded, this flag stays false and the entries already put remain.
     * The next getPageRouteMap call then runs the whole fill again and overwrites those keys with
     * fresh RoutePageModel objects.
     */
    private volatile boolean isPageRouteMapInit;
    /**
     * Written only by getPipeLineDep and only to true; nothing in this class resets it, so once
     * set the dependency table is never refilled through the getter.
     */
    private boolean isPipeLineDepMapInit;
    /**
     * Guards serviceMap. Like the other flags it is an instance field while the map is static;
     * because the private constructor is called only by InstanceHolder, there is one flag per map
     * in practice.
     */
    private volatile boolean isServiceMapInit;
    /**
     * Guards routeInterceptorMap. On the slow path getRouteInterceptorMap reads it twice, once
     * before taking the lock and once inside it.
     */
    private volatile boolean isRouteInterceptorMapInit;

    /**
     * Returns eventMap, running initEventMap once if the fill completes normally. The fast path is
     * a single volatile read. Only callers that see false enter the monitor, and the inner
     * re-check stops a thread that was waiting on the lock from filling the map again after the
     * first thread finished.
     */
    public Map<String, List<EventModuleModel>> getEventMap() {
        // Fast path: once a fill has succeeded this read is true and no lock is taken, so
        // steady-state calls cost one field read.
        if (!isEventMapInit) {
            synchronized (this) {
                // Re-check under the lock. Two threads can both see false above; without this test
                // the second would run initEventMap again and replace each event's list with a new
                // one.
                if (!isEventMapInit) {
                    initEventMap();
                    // Set after the fill, not before: setting it first would let another thread
                    // skip the lock and read the map while puts were still in progress.
                    isEventMapInit = true;
                }
            }
        }
        // Returns the map itself rather than a copy, so any change a caller makes to the map or to
        // one of its lists is seen by every later caller.
        return eventMap;
    }

    /**
     * Applies the same lazy fill to moduleMap. The first call runs initModuleMap's 207 puts while
     * holding the instance monitor; later calls return right after the volatile read. If the fill
     * throws, the error reaches this caller and the flag stays false.
     */
    public Map<String, Class<?>> getModuleMap() {
        if (!isModuleMapInit) {
            synchronized (this) {
                if (!isModuleMapInit) {
                    initModuleMap();
                    // Reached only after initModuleMap returns normally; an exception from it
                    // skips this line, so the next call retries the fill from the beginning.
                    isModuleMapInit = true;
                }
            }
        }
        return moduleMap;
    }

    /**
     * Lazily fills and returns pageRouteMap, which turns a route key into an activity class plus
     * its replace flag. Each value is a RoutePageModel built once during the fill and then shared
     * by every caller that looks up the same key.
     */
    public Map<String, RoutePageModel> getPageRouteMap() {
        if (!isPageRouteMapInit) {
            synchronized (this) {
                if (!isPageRouteMapInit) {
                    initPageRouteMap();
                    isPageRouteMapInit = true;
                }
            }
        }
        // Each value in the returned map is one of the shared RoutePageModel objects made in
        // initPageRouteMap; all 53 of them have replace set to false.
        return pageRouteMap;
    }

    /**
     * Fills pipeLineDeps on the first call and returns it. If initPipelineDepMap runs a second
     * time, it puts the same two keys again with new one-element lists of equal contents, so the
     * map's keys and contents end up the same as before.
     */
    public Map<Class<?>, List<Class<?>>> getPipeLineDep() {
        if (!isPipeLineDepMapInit) {
            // Fills only the dependency table. pipeLineMap is filled separately by getPipeLineMap,
            // so a caller that needs both must call both getters.
            initPipelineDepMap();
            isPipeLineDepMapInit = true;
        }
        // For example, get(ThemeSyncPipeLine.class) yields a one-element list holding
        // HomeThemePipeline.class, while a task class with no entry, such as
        // IoTPreviewPipeline.class, yields null from the HashMap.
        return pipeLineDeps;
    }

    /**
     * Lazily fills and returns the scenario-to-task-list table. The lists inside are the ArrayList
     * objects created in initPipelineMap and are handed out as they are, so a caller iterates them
     * in the order they were added there.
     */
    public Map<String, List<Class<?>>> getPipeLineMap() {
        if (!isPipeLineMapInit) {
            // This is the same monitor as in getModuleMap and getServiceMap. All the locked lazy
            // fills lock on this one instance, so a thread filling one of them holds up a thread that
            // needs to fill another until the first one finishes. None of the init methods calls a
            // getter, so holding the lock never leads into a second lock.
            synchronized (this) {
                // This second test matters here because a repeat fill would replace every scenario
                // list with a new ArrayList, and a caller already holding an old list would then
                // hold a different object from later callers.
                if (!isPipeLineMapInit) {
                    initPipelineMap();
                    isPipeLineMapInit = true;
                }
            }
        }
        // A scenario key that initPipelineMap did not add gives null from get, not an empty list.
        return pipeLineMap;
    }

    /**
     * Applies the same double-checked fill to routeInterceptorMap. It is independent of moduleMap:
     * asking for interceptors does not fill the module table, even though many keys appear in
     * both.
     */
    public Map<String, Class<?>> getRouteInterceptorMap() {
        if (!isRouteInterceptorMapInit) {
            synchronized (this) {
                if (!isRouteInterceptorMapInit) {
                    initRouteInterceptMap();
                    isRouteInterceptorMapInit = true;
                }
            }
        }
        // Only nine keys are present; any other route key gives null from get.
        return routeInterceptorMap;
    }

    /**
     * Lazily fills and returns serviceMap. The first call performs the largest fill in this class,
     * 210 puts, before the flag is set and the map is returned.
     */
    public Map<String, Class<?>> getServiceMap() {
        if (!isServiceMapInit) {
            synchronized (this) {
                if (!isServiceMapInit) {
                    initServiceMap();
                    isServiceMapInit = true;
                }
            }
        }
        // Values are Class objects only; no implementation is instantiated here. Evaluating the
        // class literals in initServiceMap loads each class without running its static
        // initializer.
        return serviceMap;
    }

    /**
     * Builds eight event entries, one brace-scoped block per event name. Each block makes a fresh
     * ArrayList, appends one EventModuleModel per subscriber class in a fixed order, then puts the
     * list under the event name. Every model it creates has thread set to false. Calling the
     * method again replaces each event's list with a new one rather than appending to the old one.
     */
    public void initEventMap() {
        {
        	// Each block declares its own list and model variables inside braces, so the next
        	// event can reuse the same local names without clashing.
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            // name holds a Class object, not a string. Evaluating the literal loads the class
            // without initializing it; a class that cannot be found makes this line throw
            // NoClassDefFoundError, which stops the rest of the fill.
            eventModuleModel0.name = com.calverex.smart.doorlock.ipc.DoorLockClearCacheApp.class;
            eventModuleModel0.thread = false;
            // List position follows add order, so in the "global_clear_event" list
            // DoorLockClearCacheApp is at index 0 and IPCBaseApp at index 1.
            eventModuleModelList.add(eventModuleModel0);
        
            final EventModuleModel eventModuleModel1 = new EventModuleModel();
            eventModuleModel1.name = com.calverex.smart.camera.base.IPCBaseApp.class;
            eventModuleModel1.thread = false;
            eventModuleModelList.add(eventModuleModel1);
        
            // With two subscribers this list has size 2. The key must match the event name a
            // caller passes character for character, including case and underscores.
            eventMap.put("global_clear_event", eventModuleModelList);
        }
        {
        	// The largest event group: 23 subscribers at indexes 0 through 22, added in the order
        	// written.
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            eventModuleModel0.name = com.calverex.smart.push.keeplive.KeepAliveApp.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            final EventModuleModel eventModuleModel1 = new EventModuleModel();
            eventModuleModel1.name = com.calverex.smart.homepage.HomePageApp.class;
            eventModuleModel1.thread = false;
            eventModuleModelList.add(eventModuleModel1);
        
            final EventModuleModel eventModuleModel2 = new EventModuleModel();
            eventModuleModel2.name = com.calverex.smart.bluet.ThingBluetoothLoginEvent.class;
            eventModuleModel2.thread = false;
            eventModuleModelList.add(eventModuleModel2);
        
            final EventModuleModel eventModuleModel3 = new EventModuleModel();
            // BlueMeshApp is also the moduleMap value for "meshAction"; one class can be both an
            // event subscriber here and a module target there, and the two registrations do not
            // refer to each other.
            eventModuleModel3.name = com.calverex.smart.bluemesh.BlueMeshApp.class;
            eventModuleModel3.thread = false;
            eventModuleModelList.add(eventModuleModel3);
        
            final EventModuleModel eventModuleModel4 = new EventModuleModel();
            eventModuleModel4.name = com.calverex.sensor.SensorModuleApp.class;
            eventModuleModel4.thread = false;
            eventModuleModelList.add(eventModuleModel4);
        
            final EventModuleModel eventModuleModel5 = new EventModuleModel();
            eventModuleModel5.name = com.calverex.smart.jsbridge.HyBridBrowserApp.class;
            eventModuleModel5.thread = false;
            eventModuleModelList.add(eventModuleModel5);
        
            final EventModuleModel eventModuleModel6 = new EventModuleModel();
            // AccountApp is at index 6 here and is also the moduleMap value for 14 keys, from
            // "industry_login" to "industry_native_page_account_help".
            eventModuleModel6.name = com.calverex.industry.account.AccountApp.class;
            eventModuleModel6.thread = false;
            eventModuleModelList.add(eventModuleModel6);
        
            final EventModuleModel eventModuleModel7 = new EventModuleModel();
            eventModuleModel7.name = com.calverex.industry.home.HomeApp.class;
            eventModuleModel7.thread = false;
            eventModuleModelList.add(eventModuleModel7);
        
            final EventModuleModel eventModuleModel8 = new EventModuleModel();
            eventModuleModel8.name = com.calverex.smart.doorlock.ipc.DoorLockApp.class;
            eventModuleModel8.thread = false;
            eventModuleModelList.add(eventModuleModel8);
        
            final EventModuleModel eventModuleModel9 = new EventModuleModel();
            // Two different classes with the simple name UserLoginEvent are in this list, at index
            // 9 and index 19. Only their packages tell them apart, so both entries stay.
            eventModuleModel9.name = com.calverex.smart.ws.channel.UserLoginEvent.class;
            eventModuleModel9.thread = false;
            eventModuleModelList.add(eventModuleModel9);
        
            final EventModuleModel eventModuleModel10 = new EventModuleModel();
            eventModuleModel10.name = com.calverex.smart.splash.SplashApp.class;
            eventModuleModel10.thread = false;
            eventModuleModelList.add(eventModuleModel10);
        
            final EventModuleModel eventModuleModel11 = new EventModuleModel();
            eventModuleModel11.name = com.calverex.smart.ipc.UIVideoModuleApp.class;
            eventModuleModel11.thread = false;
            eventModuleModelList.add(eventModuleModel11);
        
            final EventModuleModel eventModuleModel12 = new EventModuleModel();
            eventModuleModel12.name = com.calverex.smart.activator.panel.search.ThingPanelSearchApp.class;
            eventModuleModel12.thread = false;
            eventModuleModelList.add(eventModuleModel12);
        
            final EventModuleModel eventModuleModel13 = new EventModuleModel();
            eventModuleModel13.name = com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp.class;
            eventModuleModel13.thread = false;
            eventModuleModelList.add(eventModuleModel13);
        
            final EventModuleModel eventModuleModel14 = new EventModuleModel();
            eventModuleModel14.name = com.calverex.smart.camera.CameraApp.class;
            eventModuleModel14.thread = false;
            eventModuleModelList.add(eventModuleModel14);
        
            final EventModuleModel eventModuleModel15 = new EventModuleModel();
            eventModuleModel15.name = com.calverex.smart.ipc.camera.rnpanel.RnPanelApp.class;
            eventModuleModel15.thread = false;
            eventModuleModelList.add(eventModuleModel15);
        
            final EventModuleModel eventModuleModel16 = new EventModuleModel();
            eventModuleModel16.name = com.calverex.smart.p2p.load.ThingP2PLoadManager.class;
            eventModuleModel16.thread = false;
            eventModuleModelList.add(eventModuleModel16);
        
            final EventModuleModel eventModuleModel17 = new EventModuleModel();
            eventModuleModel17.name = com.calverex.smart.pods.impl.PodsUserLoginEvent.class;
            eventModuleModel17.thread = false;
            eventModuleModelList.add(eventModuleModel17);
        
            final EventModuleModel eventModuleModel18 = new EventModuleModel();
            eventModuleModel18.name = com.calverex.smart.beacon.ThingBeaconLoginEvent.class;
            eventModuleModel18.thread = false;
            eventModuleModelList.add(eventModuleModel18);
        
            final EventModuleModel eventModuleModel19 = new EventModuleModel();
            eventModuleModel19.name = com.calverex.smart.antlost.UserLoginEvent.class;
            eventModuleModel19.thread = false;
            eventModuleModelList.add(eventModuleModel19);
        
            final EventModuleModel eventModuleModel20 = new EventModuleModel();
            eventModuleModel20.name = com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PModuleManager.class;
            eventModuleModel20.thread = false;
            eventModuleModelList.add(eventModuleModel20);
        
            final EventModuleModel eventModuleModel21 = new EventModuleModel();
            eventModuleModel21.name = com.calverex.smart.rnplugin.trcttransfermanager.ThingSweeperP2PManager.class;
            eventModuleModel21.thread = false;
            eventModuleModelList.add(eventModuleModel21);
        
            final EventModuleModel eventModuleModel22 = new EventModuleModel();
            eventModuleModel22.name = com.calverex.smart.mqtt_compensation.MqttCompensationApp.class;
            eventModuleModel22.thread = false;
            eventModuleModelList.add(eventModuleModel22);
        
            // After this put, get("global_user_event") returns this 23-element list; the map holds
            // a reference to the list, not a copy.
            eventMap.put("global_user_event", eventModuleModelList);
        }
        {
        	// Three subscribers for the terms-agreement event. Two of them are pipeline task
        	// classes rather than module app classes, so the list's element type does not restrict
        	// which kinds of class can subscribe.
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            eventModuleModel0.name = com.calverex.smart.jsbridge.BrowserWhiteModuleApp.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            final EventModuleModel eventModuleModel1 = new EventModuleModel();
            eventModuleModel1.name = com.calverex.smart.splash.custompipeline.CubeUserAgreePipelineTask.class;
            eventModuleModel1.thread = false;
            eventModuleModelList.add(eventModuleModel1);
        
            final EventModuleModel eventModuleModel2 = new EventModuleModel();
            eventModuleModel2.name = com.calverex.smart.initializer.custompipeline.UserAgreePiplineTask.class;
            eventModuleModel2.thread = false;
            eventModuleModelList.add(eventModuleModel2);
        
            // This key differs in style from the pipeline scenario keys: it is a lower-case event
            // name with no prefix, and it is looked up in eventMap only.
            eventMap.put("event_user_agree_terms", eventModuleModelList);
        }
        {
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            eventModuleModel0.name = com.calverex.smart.camera.CameraCardApp.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            final EventModuleModel eventModuleModel1 = new EventModuleModel();
            eventModuleModel1.name = com.calverex.smart.homearmed.camera.homepro.HomeProLargeCameraApp.class;
            eventModuleModel1.thread = false;
            eventModuleModelList.add(eventModuleModel1);
        
            // home_card_custom_initialized gets two camera card classes, in the order
            // CameraCardApp then HomeProLargeCameraApp.
            eventMap.put("home_card_custom_initialized", eventModuleModelList);
        }
        {
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            eventModuleModel0.name = com.calverex.smart.homearmed.camera.spacesmart.SpaceSmartCameraApp.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            // Each of the last five blocks registers a single subscriber. A one-element list is
            // still stored, so the map gives a List for these keys, never a bare model.
            eventMap.put("space_home_card_service_initialized", eventModuleModelList);
        }
        {
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            eventModuleModel0.name = com.calverex.industry.permissions.UserPermissionsModule.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            eventMap.put("user_permissions_change", eventModuleModelList);
        }
        {
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            eventModuleModel0.name = com.calverex.smart.dynamic.string.service.DynamicEventApp.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            eventMap.put("ui_mode_change", eventModuleModelList);
        }
        {
        	final List<EventModuleModel> eventModuleModelList = new ArrayList<>();
		
        	final EventModuleModel eventModuleModel0 = new EventModuleModel();
            // CameraDeviceListPipeline is a task class, not an app class, yet it is registered
            // here as an event subscriber. It does not appear in any list in pipeLineMap.
            eventModuleModel0.name = com.calverex.smart.camera.CameraDeviceListPipeline.class;
            eventModuleModel0.thread = false;
            eventModuleModelList.add(eventModuleModel0);
        
            // device_list_initialized is the eighth and final key; an event name outside these
            // eight gives null from the map.
            eventMap.put("device_list_initialized", eventModuleModelList);
        }
    }

    /**
     * Adds 207 key-to-class mappings in one straight run with no branches. Keys mix snake case,
     * camel case and hyphenated forms and are matched exactly as written. A repeated put with an
     * existing key would replace its value, and calling the method again rewrites every entry with
     * the same class.
     */
    public void initModuleMap() {
        moduleMap.put("micro_app_web", com.calverex.industry.microapp.web.MicroAppWebApp.class);
        // VasApp is the value for 30 keys in this method, from "securityChangeCodePre" here to
        // "HostingServiceLocationRouter" near the end, so a single module class answers many
        // actions.
        moduleMap.put("securityChangeCodePre", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("manual_input_matter_device_info", com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp.class);
        moduleMap.put("meshAction", com.calverex.smart.bluemesh.BlueMeshApp.class);
        moduleMap.put("camera_video_panel", com.calverex.smart.ipc.messagecenter.MessageCenterApp.class);
        // CameraApp is reached through "videoCall", "camera_action" and "cameraPanel". The similar
        // key "camera_panel" maps to WhitePanelApp and "camera_panel_2" to BlackPanelApp, so keys
        // that differ only in case, underscores or a suffix lead to different classes.
        moduleMap.put("videoCall", com.calverex.smart.camera.CameraApp.class);
        moduleMap.put("bindDealer", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("industryIPCDevBaseInfo", com.calverex.industry.device_detail.DeviceDetailModuleApp.class);
        moduleMap.put("industry_native_page_message_center", com.calverex.smart.message.MessageApp.class);
        moduleMap.put("industry_main_old_page", com.calverex.industry.devkit.DevKitApp.class);
        moduleMap.put("thing_map_tool_cmp", com.calverex.smart.map.generalmap.MapModuleApp.class);
        moduleMap.put("addIDEMiniApp", com.zenlanex.smart.gzlminiapp.smart.router.AddIDEMiniAppRouter.class);
        moduleMap.put("vivoAction", com.calverex.smart.push.vivo.VivoApp.class);
        moduleMap.put("family_location_setting", com.calverex.smart.map.generalmap.MapModuleApp.class);
        moduleMap.put("camera_message_panel", com.calverex.smart.ipc.messagecenter.MessageCenterApp.class);
        moduleMap.put("netdiagnosis_action", com.calverex.smart.netdiagnosis.NetDiagnosisModuleApp.class);
        moduleMap.put("inMigration", com.calverex.smart.migration.MigrationModuleApp.class);
        moduleMap.put("thing_url_plugin_muti_route", com.calverex.smart.advertisement.api.AdRoute.class);
        moduleMap.put("camera_action", com.calverex.smart.camera.CameraApp.class);
        moduleMap.put("choose_city_then_set_location", com.calverex.smart.dashboard.DashboardApp.class);
        moduleMap.put("messageCenter", com.calverex.smart.message.MessageApp.class);
        moduleMap.put("SecurityModeDelayActivity", com.calverex.security.arm.plugin.ArmedRoute.class);
        moduleMap.put("gotoCheckNetwork", com.calverex.smart.network.error.handler.NetworkHandlerApp.class);
        moduleMap.put("KeepAliveAppAction", com.calverex.smart.push.keeplive.KeepAliveApp.class);
        moduleMap.put("kGotoLocationCreateRepairServiceRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("video_or_pic", com.calverex.smart.VideoApp.class);
        moduleMap.put("cameraPanel", com.calverex.smart.camera.CameraApp.class);
        moduleMap.put("serviceMessageDetail", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("industry_login", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("miPushAction", com.calverex.smart.push.mipush.MiPushApp.class);
        moduleMap.put("scan_matter_dev_active", com.calverex.smart.activator.matter.ui.ActivatorMatterUiApp.class);
        // "scan" and "scan_qrcode" are separate keys with different classes, ScanApp and
        // ScanKitModuleApp. HashMap matches whole strings, so neither key falls back to the other.
        moduleMap.put("scan", com.calverex.smart.activator.scan.qrcode.ScanApp.class);
        moduleMap.put("modeSetting", com.calverex.security.arm.plugin.ArmedRoute.class);
        // ActivatorEntranceApp answers ten keys, including "config_device", "config_device_home",
        // "scan_dev_config" and "device_offline_reconnect".
        moduleMap.put("config_device", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("helpCenter", com.calverex.smart.feedback.FeedbackApp.class);
        moduleMap.put("rtcCall", com.calverex.smart.call.centercontrol.tactic.RTCMessageApp.class);
        moduleMap.put("device_gw_sub_config", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("DeviceNetInfo", com.calverex.smart.device.net.ui.NetPoolModuleApp.class);
        moduleMap.put("presentGatewayCategroy", com.calverex.smart.activator.panel.search.ThingPanelSearchApp.class);
        moduleMap.put("ideRemote2", com.zenlanex.smart.gzlminiapp.smart.router.GZLAddIdeMiniAppRouter.class);
        moduleMap.put("industry_native_page_activator_scan", com.calverex.industry.device.DeviceApp.class);
        moduleMap.put("sub_device_list", com.calverex.smart.homepage.HomePageApp.class);
        moduleMap.put("config_device_home", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("ty_industry_asset_manager_activity", com.calverex.industry.asset.AssetApp.class);
        moduleMap.put("reset_gesture", com.calverex.smart.personal_gesture_password.GestureApp.class);
        moduleMap.put("scan_parse_qrcode_device_bind_tuyalink", com.calverex.industry.device.DeviceApp.class);
        // "panelMoreNew" is also a key in routeInterceptorMap, where it maps to
        // PanelMoreInterceptor. The two tables are filled by separate getters, so reading one
        // never fills the other.
        moduleMap.put("panelMoreNew", com.calverex.industry.device_detail.DeviceDetailModuleApp.class);
        moduleMap.put("camera_old_motion_monitor", com.calverex.smart.ipc.old.panelmore.OldPanelMoreApp.class);
        moduleMap.put("check_set_gesture", com.calverex.smart.personal_gesture_password.GestureApp.class);
        moduleMap.put("ty_industry_main_activity", com.calverex.industry.home.HomeApp.class);
        moduleMap.put("device_upgrades_list", com.calverex.smart.panel.newota.OtaModuleApp.class);
        moduleMap.put("industry_native_page_activator_main", com.calverex.industry.device.DeviceApp.class);
        moduleMap.put("camera_door_bell", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        moduleMap.put("industry_organization_list", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("devSyncControl", com.calverex.smart.control.ControlModuleApp.class);
        moduleMap.put("CameraSensorBindRouter", com.calverex.security.vas.ui.VasApp.class);
        // TimerModuleApp answers eight keys: "addAlarm", "bleAlarm", "newAlarm",
        // "alarmOptionActivity", "bleAlarmSetting", "meshAlarm", "groupAlarm" and plain "alarm".
        moduleMap.put("addAlarm", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("device_net_conn_multi_ver", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("login_qrlogin", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("scan_zigbee_install_code_active", com.calverex.smart.activator.device.guide.ActivatorDeviceGuideApp.class);
        moduleMap.put("hwPushAction", com.calverex.smart.push.huawei_push.HuaweiPushApp.class);
        moduleMap.put("emergencyOrder", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("camera_action_doorbell", com.calverex.smart.ipc.camera.doorbellpanel.DoorbellPanelApp.class);
        moduleMap.put("location_access_settings", com.calverex.smart.location.LocationApp.class);
        moduleMap.put("map_location_setting", com.calverex.smart.map.generalmap.MapModuleApp.class);
        moduleMap.put("pinned_shortcut", com.calverex.smart.commonbiz.shortcut.PinShortcutApp.class);
        moduleMap.put("gallery_preview", com.calverex.smart.gallery.preview.GalleryPreviewApp.class);
        moduleMap.put("gesture_guide", com.calverex.smart.personal_gesture_password.GestureApp.class);
        moduleMap.put("AICameraService", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("industry_lost_saas_selected", com.calverex.industry.saas.IndustrySaasModule.class);
        moduleMap.put("camera_video_view", com.calverex.smart.ipc.UIVideoModuleApp.class);
        moduleMap.put("bleAlarm", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("upload_log_dialog", com.calverex.smart.logupload.LogUploadModuleApp.class);
        moduleMap.put("update_firmware", com.calverex.smart.panel.newota.OtaModuleApp.class);
        moduleMap.put("CameraHostingRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("devMultiLink", com.calverex.smart.control.ControlModuleApp.class);
        moduleMap.put("saasWithdrawConsent", com.calverex.safety.compliance.SafetyComplianceApp.class);
        moduleMap.put("mqttCompensationAction", com.calverex.smart.mqtt_compensation.MqttCompensationApp.class);
        moduleMap.put("activator-search-result", com.calverex.smart.activator.search.result.SearchResultApp.class);
        moduleMap.put("feedback_list", com.calverex.smart.feedback.FeedbackApp.class);
        moduleMap.put("camera_old_panel_more", com.calverex.smart.ipc.old.panelmore.OldPanelMoreApp.class);
        moduleMap.put("miniWidgetSheet", com.zenlanex.smart.gzlminiapp.smart.router.MiniWidgetRouter.class);
        moduleMap.put("industry_setting", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("GotoHomeHostingServiceRouter", com.calverex.security.vas.ui.VasApp.class);
        // CameraPanelApp is the value for seven keys. Both "camera_playbacks_panel" and
        // "camera_playback_panel" exist and map to it, so either spelling finds the same class.
        moduleMap.put("camera_playbacks_panel", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        moduleMap.put("serviceMessageList", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("GotoSecuritySkillConfigRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("camera_mutli_panel", com.calverex.smart.ipc.camera.multi.MultiPanelApp.class);
        moduleMap.put("camera_panel_binocular_playback", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        moduleMap.put("thing_emergency_select", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("vedioCloudStorage", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("range-finder-canvas", com.calverex.sensor.rangefinder.ThingRangeFinderApp.class);
        // MessageCenterApp answers six keys: the video, message, mjpeg, audio and photo panel
        // keys, plus "msg_media_play".
        moduleMap.put("camera_mjpeg_panel", com.calverex.smart.ipc.messagecenter.MessageCenterApp.class);
        moduleMap.put("toco_camera_panel", com.calverex.smart.ipc.camera.tocopanel.TocoPanelApp.class);
        moduleMap.put("device_info", com.calverex.smart.device.info.DeviceInfoModuleApp.class);
        moduleMap.put("scan_dev_config", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("newAlarm", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("camera_panel", com.calverex.smart.camera.whitepanel.WhitePanelApp.class);
        moduleMap.put("securityAIBind", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("activity_camera_list", com.calverex.smart.homearmed.camera.ArmedCameraApp.class);
        moduleMap.put("assist_guide_page", com.calverex.smart.activator.device.guide.ActivatorDeviceGuideApp.class);
        moduleMap.put("inputCodeMigration", com.calverex.smart.migration.MigrationModuleApp.class);
        moduleMap.put("industry_fast_login", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("chooseFeedbackType", com.calverex.smart.feedback.FeedbackApp.class);
        moduleMap.put("industry_native_page_asset_management", com.calverex.industry.asset.AssetApp.class);
        moduleMap.put("industry_saas_selected", com.calverex.industry.saas.IndustrySaasModule.class);
        moduleMap.put("activator_device_guide", com.calverex.smart.activator.device.guide.ActivatorDeviceGuideApp.class);
        moduleMap.put("honorPushAction", com.calverex.smart.push.honor.HonorPushApp.class);
        moduleMap.put("thing_home_security_page", com.calverex.security.armed.ArmedApp.class);
        moduleMap.put("thing_emergency_notification", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("screen_camera_rtc", com.calverex.smart.camera.panelimpl.screen.ThingScreenCameraApp.class);
        moduleMap.put("securityChangeCode", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("serviceMessageImages", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("AlarmPlatformServiceProtocolRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("scanPreviewIoTConfig", com.calverex.smart.iot.preview.IoTPreviewApp.class);
        moduleMap.put("rn_local_alarm", com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.LocalAlarmApp.class);
        moduleMap.put("alarmOptionActivity", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("scan_qrcode", com.calverex.smart.scankit.qrcode.ScanKitModuleApp.class);
        moduleMap.put("camera_audio_panel", com.calverex.smart.ipc.messagecenter.MessageCenterApp.class);
        moduleMap.put("ty_industry_device_detail_activity", com.calverex.industry.device.DeviceApp.class);
        moduleMap.put("scan_gprs_dev_config", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("bleAlarmSetting", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("HostingRemark", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("add_feedback", com.calverex.smart.feedback.FeedbackApp.class);
        moduleMap.put("ChangeServiceCode", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("camera_photo_panel", com.calverex.smart.ipc.messagecenter.MessageCenterApp.class);
        moduleMap.put("message_details", com.calverex.smart.message.MessageApp.class);
        moduleMap.put("miniApp", com.zenlanex.smart.gzlminiapp.smart.router.MiniAppRouter.class);
        moduleMap.put("oppoAction", com.calverex.smart.push.oppo.OppoApp.class);
        moduleMap.put("devLink", com.calverex.smart.control.ControlModuleApp.class);
        moduleMap.put("device_only_search_config_gw_sub", com.calverex.smart.activator.panel.search.ThingPanelSearchApp.class);
        moduleMap.put("ipc_album_panel", com.calverex.smart.ipc.localphotovideo.LocalPhotoVideoApp.class);
        moduleMap.put("childPrivacyPage", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("camera_cloud_panel", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        moduleMap.put("camera_playback_panel", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        moduleMap.put("addMiniApp", com.zenlanex.smart.gzlminiapp.smart.router.AddMiniAppRouter.class);
        moduleMap.put("industry_account_info", com.calverex.industry.account.AccountApp.class);
        // "thingweb", "hybrid_browser" and "browser" are also interceptor keys. The first two map
        // to HyBridBrowserApp here, while "browser" maps to a different class, BrowserApp.
        moduleMap.put("thingweb", com.calverex.smart.jsbridge.HyBridBrowserApp.class);
        moduleMap.put("camera_cloud_ai_detect_config", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        moduleMap.put("dev_network_check", com.calverex.smart.netdiagnosis.NetDiagnosisModuleApp.class);
        moduleMap.put("panel_rn", com.calverex.smart.panel.RNModuleApp.class);
        moduleMap.put("thingPushAction", com.calverex.smart.push.thing_push.ThingPushApp.class);
        moduleMap.put("screen_camera_panel", com.calverex.smart.ipc.camera.panel.ui.CameraPanelApp.class);
        // "camera_panel_2" and "camera_panel" are distinct keys with distinct classes; a lookup
        // does not strip the numeric suffix.
        moduleMap.put("camera_panel_2", com.calverex.smart.camera.blackpanel.BlackPanelApp.class);
        moduleMap.put("industry_more_micro_app", com.calverex.industry.microapp.MicroApp.class);
        moduleMap.put("netdiagnosis_home", com.calverex.smart.netdiagnosis.NetDiagnosisModuleApp.class);
        moduleMap.put("GatewayMigration", com.calverex.smart.migration.MigrationModuleApp.class);
        moduleMap.put("msg_media_play", com.calverex.smart.ipc.messagecenter.MessageCenterApp.class);
        moduleMap.put("open_device_panel", com.calverex.smart.panel.custom.service.CustomPanelCallerApp.class);
        moduleMap.put("security_quick_device", com.calverex.security.quick_device.QuickDeviceApp.class);
        moduleMap.put("mall_action", com.calverex.smart.china.share.ShareModuleApp.class);
        moduleMap.put("miniapp_debug_entrance", com.zenlanex.smart.gzlminiapp.smart.router.DToolsDebugRouter.class);
        moduleMap.put("manageDealerCode", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("abnormalDeviceActivity", com.calverex.security.arm.plugin.ArmedRoute.class);
        moduleMap.put("config_lightning_search_config", com.calverex.smart.activator.panel.search.ThingPanelSearchApp.class);
        moduleMap.put("upload_log_action", com.calverex.smart.logupload.LogUploadModuleApp.class);
        moduleMap.put("industry_native_page_account_info", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("creat_gesture", com.calverex.smart.personal_gesture_password.GestureApp.class);
        moduleMap.put("ipc_native_camera_setting_page", com.calverex.smart.ipc.panelmore.PanelMoreApp.class);
        moduleMap.put("AlarmPlatformEmergencyContactRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("activity_door_lock_calling", com.calverex.smart.doorlock.ipc.DoorLockApp.class);
        moduleMap.put("SecurityModeDeviceListActivity", com.calverex.security.arm.plugin.ArmedRoute.class);
        // A longer key that begins with this same text maps to DeviceApp instead. Each key is
        // matched as a whole string, so the shorter key always gives ActivatorEntranceApp.
        moduleMap.put("scan_parse_qrcode_device_bind", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("thing_emergency_edit", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("EvaluationDevice", com.calverex.evaluation.EvaluationModuleApp.class);
        moduleMap.put("device_offline_reconnect", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("industry_saas_toggle", com.calverex.industry.saas.IndustrySaasModule.class);
        moduleMap.put("industry_native_page_account_setting", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("miniWidget", com.zenlanex.smart.gzlminiapp.smart.router.MiniWidgetRouter.class);
        moduleMap.put("weather_details", com.calverex.smart.dashboard.DashboardApp.class);
        moduleMap.put("device_scan_add", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("userProtocalPage", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("hybrid_debug", com.calverex.industry.devkit.DevKitApp.class);
        moduleMap.put("scan_add_virtual_device", com.calverex.smart.activator.home.entrance.ActivatorEntranceApp.class);
        moduleMap.put("kGotoLocationRepairServiceRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("native_h5_map", com.privivel.map.h5.NativeH5MapApp.class);
        moduleMap.put("real_name_certification", com.calverex.smart.sim.IotCardApp.class);
        moduleMap.put("privacyPage", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("hybrid_browser", com.calverex.smart.jsbridge.HyBridBrowserApp.class);
        moduleMap.put("AlarmPlatformSecurityCodeRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("rn_camera_panel", com.calverex.smart.ipc.camera.rnpanel.RnPanelApp.class);
        moduleMap.put("DashboardAction", com.calverex.smart.dashboard.DashboardApp.class);
        moduleMap.put("device_gw_sub_device_help_list", com.calverex.smart.activator.panel.search.ThingPanelSearchApp.class);
        moduleMap.put("meshAlarm", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("unBindDealer", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("camera_panel_more", com.calverex.smart.ipc.panelmore.PanelMoreApp.class);
        moduleMap.put("helpAndFeedBack", com.calverex.smart.feedback.FeedbackApp.class);
        moduleMap.put("securityAlarming", com.calverex.security.armed.ArmedApp.class);
        moduleMap.put("gallerypicker", com.calverex.smart.gallery.GalleryPickerApp.class);
        moduleMap.put("ty_industry_account_privacy", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("thirdSdkPage", com.calverex.industry.account.AccountApp.class);
        moduleMap.put("groupAlarm", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("CameraEditHostingRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("browser", com.calverex.stencil.BrowserApp.class);
        // "camera_local_video_photo" maps to AlbumApp, while the similar "ipc_album_panel" maps to
        // LocalPhotoVideoApp; similar-looking keys here do not imply the same target.
        moduleMap.put("camera_local_video_photo", com.calverex.smart.album.AlbumApp.class);
        moduleMap.put("alarm", com.calverex.smart.timer.ui.TimerModuleApp.class);
        moduleMap.put("push_setting", com.calverex.smart.message.MessageApp.class);
        moduleMap.put("panel_h5", com.calverex.smart.panel_webview.PanelWebModuleApp.class);
        moduleMap.put("saasProfileInfo", com.calverex.safety.compliance.SafetyComplianceApp.class);
        moduleMap.put("VASHostingServiceAccount", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("HostingOtherSetting", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("thingPushAggregationAction", com.calverex.smart.push.thing_push.ThingPushAggregationApp.class);
        moduleMap.put("HostingServiceLocationRouter", com.calverex.security.vas.ui.VasApp.class);
        moduleMap.put("country_list", com.calverex.smart.country.select.CountrySelectApp.class);
        moduleMap.put("single_ble_ota_upgrade", com.calverex.smart.bleota.BleOtaModuleApp.class);
        moduleMap.put("industry_native_page_account_help", com.calverex.industry.account.AccountApp.class);
        // Last entry; getModuleMap sets its flag only after this method returns. No entry is
        // removed anywhere in the class, so these puts are the only way the table changes here.
        moduleMap.put("rnContainer", com.calverex.smart.panelcaller.RNLinkRouterApp.class);
    }

    /**
     * Adds 53 page routes. For each key it builds a new RoutePageModel, stores the activity class
     * in name, sets replace to false, and puts the model under the route key, so no model object
     * is shared between keys. Many targets sit in one panel-settings activity package; the rest
     * come from nearby doorbell, station, album and editing packages.
     */
    public void initPageRouteMap() {
        final RoutePageModel routePageModel0 = new RoutePageModel();
        routePageModel0.name = com.calverex.smart.album.activity.RoundAlbumActivity.class;
        routePageModel0.replace = false;
        // Route keys are matched whole; "rtsp_local_round_album" opens RoundAlbumActivity, and no
        // shorter form of the key maps here.
        pageRouteMap.put("rtsp_local_round_album",routePageModel0);

        final RoutePageModel routePageModel1 = new RoutePageModel();
        routePageModel1.name = com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity.class;
        routePageModel1.replace = false;
        pageRouteMap.put("camera_message_setting",routePageModel1);

        final RoutePageModel routePageModel2 = new RoutePageModel();
        routePageModel2.name = com.calverex.smart.device.restart.DeviceRestartActivity.class;
        routePageModel2.replace = false;
        pageRouteMap.put("remote_reboot",routePageModel2);

        final RoutePageModel routePageModel3 = new RoutePageModel();
        routePageModel3.name = com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity.class;
        routePageModel3.replace = false;
        pageRouteMap.put("ipc_doorbell_voice_manager",routePageModel3);

        final RoutePageModel routePageModel4 = new RoutePageModel();
        routePageModel4.name = com.calverex.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity.class;
        routePageModel4.replace = false;
        pageRouteMap.put("camera_bell_settings",routePageModel4);

        final RoutePageModel routePageModel5 = new RoutePageModel();
        routePageModel5.name = com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity.class;
        routePageModel5.replace = false;
        pageRouteMap.put("camera_recording_time",routePageModel5);

        final RoutePageModel routePageModel6 = new RoutePageModel();
        routePageModel6.name = com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraActivity.class;
        routePageModel6.replace = false;
        pageRouteMap.put("doorbell_camera_panel",routePageModel6);

        final RoutePageModel routePageModel7 = new RoutePageModel();
        routePageModel7.name = com.calverex.smart.ipc.panelmore.activity.CameraTalkModeActivity.class;
        routePageModel7.replace = false;
        pageRouteMap.put("camera_talk_mode",routePageModel7);

        final RoutePageModel routePageModel8 = new RoutePageModel();
        routePageModel8.name = com.calverex.smart.ipc.ap.activity.CameraAPActivity.class;
        routePageModel8.replace = false;
        // Like every model built in this method, this one is a separate object held only by
        // pageRouteMap, so changing its replace field would affect every later lookup of
        // "camera_ap_panel".
        pageRouteMap.put("camera_ap_panel",routePageModel8);

        final RoutePageModel routePageModel9 = new RoutePageModel();
        routePageModel9.name = com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPlayBackActivity.class;
        routePageModel9.replace = false;
        pageRouteMap.put("doorbell_camera_playback_panel",routePageModel9);

        final RoutePageModel routePageModel10 = new RoutePageModel();
        routePageModel10.name = com.calverex.smart.ipc.panelmore.activity.CameraSettingCacheEnumActivity.class;
        routePageModel10.replace = false;
        pageRouteMap.put("camera_setting_common_cache_enum",routePageModel10);

        final RoutePageModel routePageModel11 = new RoutePageModel();
        routePageModel11.name = com.calverex.smart.ipc.panelmore.activity.CameraObjectOutlineActivity.class;
        routePageModel11.replace = false;
        pageRouteMap.put("camera_smart_frame",routePageModel11);

        final RoutePageModel routePageModel12 = new RoutePageModel();
        routePageModel12.name = com.calverex.smart.ipc.panelmore.activity.CameraIPCGateWayActivity.class;
        routePageModel12.replace = false;
        pageRouteMap.put("camera_gateway",routePageModel12);

        final RoutePageModel routePageModel13 = new RoutePageModel();
        routePageModel13.name = com.calverex.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity.class;
        routePageModel13.replace = false;
        pageRouteMap.put("camera_display_adjust",routePageModel13);

        final RoutePageModel routePageModel14 = new RoutePageModel();
        routePageModel14.name = com.calverex.smart.ipc.localphotovideo.activity.LocalAlbumActivity.class;
        routePageModel14.replace = false;
        // "ipc_device_album_panel" is a page-route key, while the module key "ipc_album_panel"
        // maps to LocalPhotoVideoApp in moduleMap. The two tables are looked up by separate
        // getters.
        pageRouteMap.put("ipc_device_album_panel",routePageModel14);

        final RoutePageModel routePageModel15 = new RoutePageModel();
        routePageModel15.name = com.calverex.smart.ipc.panelmore.activity.CameraInfoActivity.class;
        routePageModel15.replace = false;
        pageRouteMap.put("camera_panel_info",routePageModel15);

        final RoutePageModel routePageModel16 = new RoutePageModel();
        routePageModel16.name = com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity.class;
        routePageModel16.replace = false;
        pageRouteMap.put("camera_ringtone_set",routePageModel16);

        final RoutePageModel routePageModel17 = new RoutePageModel();
        routePageModel17.name = com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity.class;
        routePageModel17.replace = false;
        pageRouteMap.put("ipc_doorbell_remote_unlock",routePageModel17);

        final RoutePageModel routePageModel18 = new RoutePageModel();
        routePageModel18.name = com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity.class;
        routePageModel18.replace = false;
        pageRouteMap.put("camera_setting_common_enum",routePageModel18);

        final RoutePageModel routePageModel19 = new RoutePageModel();
        routePageModel19.name = com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity.class;
        routePageModel19.replace = false;
        pageRouteMap.put("camera_onvif",routePageModel19);

        final RoutePageModel routePageModel20 = new RoutePageModel();
        routePageModel20.name = com.calverex.smart.ipc.panelmore.activity.CameraNightVisionModeActivity.class;
        routePageModel20.replace = false;
        // "camera_night_version_mode" and "camera_ir_night_vision" are distinct keys; the first
        // leads to CameraNightVisionModeActivity and the second to CameraNightModeActivity.
        pageRouteMap.put("camera_night_version_mode",routePageModel20);

        final RoutePageModel routePageModel21 = new RoutePageModel();
        routePageModel21.name = com.calverex.smart.ipc.camera.panel.ui.videoedit.VideoEditingActivity.class;
        routePageModel21.replace = false;
        pageRouteMap.put("ipc_video_edit",routePageModel21);

        final RoutePageModel routePageModel22 = new RoutePageModel();
        routePageModel22.name = com.calverex.smart.ipc.panelmore.activity.CameraElectricActivity.class;
        routePageModel22.replace = false;
        pageRouteMap.put("camera_electric",routePageModel22);

        final RoutePageModel routePageModel23 = new RoutePageModel();
        routePageModel23.name = com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity.class;
        routePageModel23.replace = false;
        pageRouteMap.put("camera_park_mode",routePageModel23);

        final RoutePageModel routePageModel24 = new RoutePageModel();
        routePageModel24.name = com.calverex.smart.ipc.panelmore.activity.CameraFunctionActivity.class;
        routePageModel24.replace = false;
        pageRouteMap.put("camera_base_setting",routePageModel24);

        final RoutePageModel routePageModel25 = new RoutePageModel();
        routePageModel25.name = com.calverex.smart.ipc.panelmore.activity.CameraMotionSensitivityActivity.class;
        routePageModel25.replace = false;
        pageRouteMap.put("camera_motion_sensitivity",routePageModel25);

        final RoutePageModel routePageModel26 = new RoutePageModel();
        routePageModel26.name = com.calverex.smart.ipc.panelmore.activity.CameraSirenAdjustActivity.class;
        routePageModel26.replace = false;
        pageRouteMap.put("camera_siren_adjust",routePageModel26);

        final RoutePageModel routePageModel27 = new RoutePageModel();
        routePageModel27.name = com.calverex.smart.ipc.panelmore.activity.CameraStationDetectionActivity.class;
        routePageModel27.replace = false;
        pageRouteMap.put("ipc_station_detection_alarm",routePageModel27);

        final RoutePageModel routePageModel28 = new RoutePageModel();
        routePageModel28.name = com.calverex.smart.ipc.station.activity.CameraStationStorageManageActivity.class;
        routePageModel28.replace = false;
        pageRouteMap.put("ipc_base_station_storage",routePageModel28);

        final RoutePageModel routePageModel29 = new RoutePageModel();
        routePageModel29.name = com.calverex.smart.camera.wifiswitch.activity.DeviceMessageActivity.class;
        routePageModel29.replace = false;
        pageRouteMap.put("camera_wifi_switch",routePageModel29);

        final RoutePageModel routePageModel30 = new RoutePageModel();
        routePageModel30.name = com.calverex.smart.ipc.recognition.activity.FaceRecognitionActivity.class;
        routePageModel30.replace = false;
        pageRouteMap.put("camera_face_recognition",routePageModel30);

        final RoutePageModel routePageModel31 = new RoutePageModel();
        routePageModel31.name = com.calverex.smart.ipc.panelmore.activity.CameraStorageCardActivity.class;
        routePageModel31.replace = false;
        pageRouteMap.put("camera_storage",routePageModel31);

        final RoutePageModel routePageModel32 = new RoutePageModel();
        routePageModel32.name = com.calverex.smart.ipc.station.activity.CameraStationActivity.class;
        routePageModel32.replace = false;
        pageRouteMap.put("ipc_base_station",routePageModel32);

        final RoutePageModel routePageModel33 = new RoutePageModel();
        routePageModel33.name = com.calverex.smart.ipc.panelmore.activity.DoorbellNotDisturbSetActivity.class;
        routePageModel33.replace = false;
        pageRouteMap.put("ipc_doorbell_disturb_config",routePageModel33);

        final RoutePageModel routePageModel34 = new RoutePageModel();
        routePageModel34.name = com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity.class;
        routePageModel34.replace = false;
        pageRouteMap.put("ipc_recording_forward_rewind_config",routePageModel34);

        final RoutePageModel routePageModel35 = new RoutePageModel();
        routePageModel35.name = com.calverex.smart.ipc.panelmore.activity.CameraPrivacyZoneActivity.class;
        routePageModel35.replace = false;
        pageRouteMap.put("camera_private_zone",routePageModel35);

        final RoutePageModel routePageModel36 = new RoutePageModel();
        routePageModel36.name = com.calverex.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity.class;
        routePageModel36.replace = false;
        pageRouteMap.put("camera_cloud_disk",routePageModel36);

        final RoutePageModel routePageModel37 = new RoutePageModel();
        routePageModel37.name = com.calverex.smart.ipc.panelmore.activity.CameraNightModeActivity.class;
        routePageModel37.replace = false;
        pageRouteMap.put("camera_ir_night_vision",routePageModel37);

        final RoutePageModel routePageModel38 = new RoutePageModel();
        routePageModel38.name = com.calverex.smart.ipc.panelmore.activity.CameraWorkModeActivity.class;
        routePageModel38.replace = false;
        pageRouteMap.put("camera_work_mode",routePageModel38);

        final RoutePageModel routePageModel39 = new RoutePageModel();
        routePageModel39.name = com.calverex.smart.thingsmart_videocutter.VideoCutterActivity.class;
        routePageModel39.replace = false;
        pageRouteMap.put("videocutter",routePageModel39);

        final RoutePageModel routePageModel40 = new RoutePageModel();
        routePageModel40.name = com.calverex.smart.ipc.presetpoint.activity.CameraPresetPointActivity.class;
        routePageModel40.replace = false;
        pageRouteMap.put("camera_preset_point",routePageModel40);

        final RoutePageModel routePageModel41 = new RoutePageModel();
        routePageModel41.name = com.calverex.smart.ipc.panelmore.activity.CameraMotionMonitorActivity.class;
        routePageModel41.replace = false;
        pageRouteMap.put("camera_motion_monitor",routePageModel41);

        final RoutePageModel routePageModel42 = new RoutePageModel();
        routePageModel42.name = com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity.class;
        routePageModel42.replace = false;
        pageRouteMap.put("camera_collision_alert",routePageModel42);

        final RoutePageModel routePageModel43 = new RoutePageModel();
        routePageModel43.name = com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity.class;
        routePageModel43.replace = false;
        pageRouteMap.put("camera_screen_set",routePageModel43);

        final RoutePageModel routePageModel44 = new RoutePageModel();
        routePageModel44.name = com.calverex.smart.ipc.panelmore.activity.CameraPIRActivity.class;
        routePageModel44.replace = false;
        // "camera_pir" maps to CameraPIRActivity, while "camera_pir_sensitivity" at the end maps
        // to CameraIPCPIRActivity; the shared prefix does not link the two keys.
        pageRouteMap.put("camera_pir",routePageModel44);

        final RoutePageModel routePageModel45 = new RoutePageModel();
        routePageModel45.name = com.calverex.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity.class;
        routePageModel45.replace = false;
        pageRouteMap.put("ipc_station_doorbell_set",routePageModel45);

        final RoutePageModel routePageModel46 = new RoutePageModel();
        routePageModel46.name = com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity.class;
        routePageModel46.replace = false;
        pageRouteMap.put("ipc_receiver_config",routePageModel46);

        final RoutePageModel routePageModel47 = new RoutePageModel();
        routePageModel47.name = com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity.class;
        routePageModel47.replace = false;
        pageRouteMap.put("ipc_doorbell_voice_feature_config",routePageModel47);

        final RoutePageModel routePageModel48 = new RoutePageModel();
        routePageModel48.name = com.calverex.smart.ipc.panelmore.activity.CameraRecordSettingActivity.class;
        routePageModel48.replace = false;
        pageRouteMap.put("camera_record_switch",routePageModel48);

        final RoutePageModel routePageModel49 = new RoutePageModel();
        routePageModel49.name = com.calverex.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity.class;
        routePageModel49.replace = false;
        pageRouteMap.put("camera_time_zone_select",routePageModel49);

        final RoutePageModel routePageModel50 = new RoutePageModel();
        routePageModel50.name = com.calverex.smart.ipc.panelmore.activity.CameraVideoLayoutActivity.class;
        routePageModel50.replace = false;
        pageRouteMap.put("camera_video_layout",routePageModel50);

        final RoutePageModel routePageModel51 = new RoutePageModel();
        routePageModel51.name = com.calverex.smart.ipc.panelmore.activity.CameraVoiceVolumeAdjustActivity.class;
        routePageModel51.replace = false;
        pageRouteMap.put("camera_volume_adjust",routePageModel51);

        final RoutePageModel routePageModel52 = new RoutePageModel();
        routePageModel52.name = com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity.class;
        routePageModel52.replace = false;
        // Model 52 is the last, making 53 in all. The 64-slot starting table has a threshold of
        // 48, so by this put the map has already doubled to 128 slots.
        pageRouteMap.put("camera_pir_sensitivity",routePageModel52);


    }

    /**
     * Adds two dependency entries, each in its own block with a fresh one-element list. Together
     * they form a chain: ThemeSyncPipeLine lists HomeThemePipeline, and HomeThemePipeline lists
     * IoTPreviewPipeline, so following the map from ThemeSyncPipeLine reaches IoTPreviewPipeline
     * in two steps. IoTPreviewPipeline has no entry of its own.
     */
    public void initPipelineDepMap() {
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.iot.preview.IoTPreviewPipeline.class);
            // The key is HomeThemePipeline.class and the list holds IoTPreviewPipeline.class. A
            // lookup for IoTPreviewPipeline.class finds nothing, because only keys are indexed.
            pipeLineDeps.put(com.calverex.smart.home.theme.HomeThemePipeline.class, value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.home.theme.HomeThemePipeline.class);
            // Looking up the value found here, HomeThemePipeline, returns the list from the block
            // above, which is how the two entries connect.
            pipeLineDeps.put(com.calverex.smart.theme.core.ThemeSyncPipeLine.class, value);
        }
    }

    /**
     * Adds eleven scenario keys, each with a new ArrayList of task classes in the order written.
     * The application-start list is the application-async list in the same order, followed by the
     * twelve classes of the application-sync list in a different order, so 6 plus 12 gives its 18
     * entries. Business scenario keys put a dotted type name after the "PIPE_LINE_BUSINESS_"
     * prefix.
     */
    public void initPipelineMap() {
        {
            // Ten tasks for the tab-launcher-started scenario; none of these ten classes appears
            // in any other list in this method.
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.push.keeplive.KeepAlivePipleLine.class);
            value.add(com.calverex.smart.bluemesh.MeshAppStartPipeLine.class);
            value.add(com.calverex.smart.panel.RNStatePipeline.class);
            value.add(com.calverex.smart.messagepush.MessagePushStartPipeLine.class);
            value.add(com.calverex.smart.stat.StatUploadInitPipeline.class);
            value.add(com.calverex.smart.pods.impl.PodsAppStartPipeLine.class);
            value.add(com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppHomeIdlePipeLine.class);
            value.add(com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPreloadWebViewPipeLine.class);
            value.add(com.calverex.smart.rnplugin.trctpublicblebeaconmanager.ThingBeaconFencePipeLine.class);
            value.add(com.calverex.smart.plugin.tunibasicmanager.utils.CanIUseDataPipeLine.class);

            pipeLineMap.put("PIPE_LINE_TAB_LAUNCHER_STARTED", value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.industry.ias.IasMainIdlePipeLine.class);
            value.add(com.calverex.industry.ipc.IndustryIpcCustomPipeLine.class);

            // The key is the prefix joined to a type name as one literal string. A caller building
            // it at runtime must produce exactly the same characters, for example by appending
            // that type's full dotted name.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.industry.home.api.MainCreatePipelineScenarioType", value);
        }
        {
            // Eighteen entries. Indexes 0 to 5 repeat PIPE_LINE_APPLICATION_ASYNC exactly, and
            // indexes 6 to 17 hold the sync list's members. IoTPreviewPipeline is at index 9,
            // HomeThemePipeline at 16 and ThemeSyncPipeLine at 17, matching the order of the chain
            // in pipeLineDeps.
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.message.MessageManagerPipeline.class);
            value.add(com.calverex.industry.mqtt.MqttStartPipeLine.class);
            value.add(com.calverex.android.universal.stat.TUNIversalStatPipeLine.class);
            value.add(com.calverex.smart.antlost.AntiLostAppStartPipeLine.class);
            value.add(com.calverex.smart.rntab.loader.ThingRnTabConfigInitPipeLine.class);
            value.add(com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.ThingP2PHistoryPipeLine.class);
            value.add(com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline.class);
            value.add(com.calverex.smart.stat.StatPipeLine.class);
            value.add(com.calverex.smart.logupload.LogUploadPipeLine.class);
            value.add(com.calverex.smart.iot.preview.IoTPreviewPipeline.class);
            value.add(com.calverex.smart.personal_gesture_password.GestureCheckInitPipeline.class);
            value.add(com.calverex.smart.dynamic.string.DynamicStartPipeLine.class);
            value.add(com.calverex.smart.apievent.ApiEventPipleLine.class);
            value.add(com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline.class);
            value.add(com.calverex.smart.pushcenter.PushCenterPipeLine.class);
            value.add(com.calverex.security.armed.pipe.AppHomePipeline.class);
            value.add(com.calverex.smart.home.theme.HomeThemePipeline.class);
            value.add(com.calverex.smart.theme.core.ThemeSyncPipeLine.class);

            pipeLineMap.put("PIPE_LINE_BUSINESS_PIPELINE_APPLICATION_START", value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            // Three tasks for the home-create scenario; FamilyManagerPipeline opens the list and,
            // like the other two, appears in no other scenario here.
            value.add(com.calverex.smart.commonbiz.family.FamilyManagerPipeline.class);
            value.add(com.calverex.smart.panelcaller.family.ZigbeeInstallCodePanelInitializePipeline.class);
            value.add(com.calverex.smart.beacon.ThingBeaconAppStartPipeLine.class);

            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.hometab.api.HomeCreatePipelineScenarioType", value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.sdk.yu.initializer.YuPipeline.class);
            value.add(com.calverex.smart.commonbiz.family.FamilyLoginPipeline.class);
            value.add(com.calverex.smart.bluet.ThingBluetoothAppStartPipeLine.class);
            value.add(com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallPipeLine.class);
            value.add(com.calverex.smart.commonbiz.complex.push.PushHomeIdlePipeLine.class);

            // The login scenario has five tasks. The logout scenario below has nine, the most of
            // any business scenario, and the two lists share no class.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType", value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.commonbiz.family.FamilyLogoutPipeline.class);
            value.add(com.calverex.industry.sdf.SdfLogoutPipeLine.class);
            value.add(com.calverex.industry.ias.IasLogoutPipeLine.class);
            value.add(com.calverex.industry.permissions.UserPermissionsLogoutPipeLine.class);
            value.add(com.calverex.smart.camera.panelimpl.screen.ScreenCameraCallLogoutPipLine.class);
            value.add(com.calverex.netaudit.LogoutPipeline.class);
            value.add(com.calverex.smart.commonbiz.complex.push.PushLogoutPipeLine.class);
            value.add(com.calverex.smart.commonbiz.complex.sdk.SdkLogoutPipeLine.class);
            value.add(com.calverex.smart.commonbiz.DeviceLogoutPipeLine.class);

            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType", value);
        }
        {
            // Six tasks for the user-agree scenario. Elements are plain Class objects, so a class
            // such as StartUpConfig sits in the list beside classes named as pipelines.
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.logupload.AppStartPipeLine.class);
            value.add(com.calverex.smart.jsbridge.WebWhiteListPipeline.class);
            value.add(com.calverex.smart.dynamic.string.NetworkRequestPipeline.class);
            value.add(com.calverex.smart.tangramdefaultstartup.StartUpConfig.class);
            value.add(com.calverex.netaudit.NaPipeLine.class);
            value.add(com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPipeLine.class);

            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType", value);
        }
        {
            // Twelve entries: the same classes as indexes 6 to 17 of the application-start list,
            // but ordered differently. Here ThemeSyncPipeLine is at index 1, HomeThemePipeline at
            // index 4 and IoTPreviewPipeline at index 5.
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.uibizcomponents.UiBizComponentLaunchPipeline.class);
            value.add(com.calverex.smart.theme.core.ThemeSyncPipeLine.class);
            value.add(com.calverex.smart.stat.StatPipeLine.class);
            value.add(com.calverex.smart.logupload.LogUploadPipeLine.class);
            value.add(com.calverex.smart.home.theme.HomeThemePipeline.class);
            value.add(com.calverex.smart.iot.preview.IoTPreviewPipeline.class);
            value.add(com.calverex.smart.personal_gesture_password.GestureCheckInitPipeline.class);
            value.add(com.calverex.smart.dynamic.string.DynamicStartPipeLine.class);
            value.add(com.calverex.smart.apievent.ApiEventPipleLine.class);
            value.add(com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline.class);
            value.add(com.calverex.smart.pushcenter.PushCenterPipeLine.class);
            value.add(com.calverex.security.armed.pipe.AppHomePipeline.class);

            pipeLineMap.put("PIPE_LINE_APPLICATION_SYNC", value);
        }
        {
            // Six entries, identical in content and order to indexes 0 to 5 of the
            // application-start list. The two lists are separate ArrayList objects, so changing
            // one does not change the other.
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.smart.message.MessageManagerPipeline.class);
            value.add(com.calverex.industry.mqtt.MqttStartPipeLine.class);
            value.add(com.calverex.android.universal.stat.TUNIversalStatPipeLine.class);
            value.add(com.calverex.smart.antlost.AntiLostAppStartPipeLine.class);
            value.add(com.calverex.smart.rntab.loader.ThingRnTabConfigInitPipeLine.class);
            value.add(com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.ThingP2PHistoryPipeLine.class);

            pipeLineMap.put("PIPE_LINE_APPLICATION_ASYNC", value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.industry.device.DeviceStartPipeLine.class);

            // The last two scenarios each hold a single task, stored as a one-element List like
            // every other value in this map.
            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.industry.device.DevicePipelineScenarioType", value);
        }
        {
            List<Class<?>> value = new ArrayList<>();
            value.add(com.calverex.industry.ias.IasStartPipeLine.class);

            pipeLineMap.put("PIPE_LINE_BUSINESS_com.calverex.industry.ias.IasPipelineScenarioType", value);
        }

    }

    /**
     * Adds nine route keys that map to two interceptor classes: PanelMoreInterceptor under six
     * keys and HelpCeneterInterceptor under three. Each put is independent, so adding a route
     * means adding one line with the exact key string used at lookup.
     */
    public void initRouteInterceptMap() {
        // The same interceptor class appears as the value for several keys. The map holds
        // references to that one Class object, and no interceptor instance is created at this
        // stage.
        routeInterceptorMap.put("camera_panel_more", com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor.class);
        // "browser", "thingweb" and "hybrid_browser" map to HelpCeneterInterceptor; the other six
        // keys all map to PanelMoreInterceptor.
        routeInterceptorMap.put("browser", com.zenlanex.smart.gzlminiapp.smart.interceptor.HelpCeneterInterceptor.class);
        routeInterceptorMap.put("panelMore", com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor.class);
        routeInterceptorMap.put("panelMoreNew", com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor.class);
        routeInterceptorMap.put("device_detail", com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor.class);
        routeInterceptorMap.put("thingweb", com.zenlanex.smart.gzlminiapp.smart.interceptor.HelpCeneterInterceptor.class);
        routeInterceptorMap.put("hybrid_browser", com.zenlanex.smart.gzlminiapp.smart.interceptor.HelpCeneterInterceptor.class);
        routeInterceptorMap.put("camera_old_panel_more", com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor.class);
        routeInterceptorMap.put("panelAction", com.calverex.smart.plugin.tunivirtualexperiencemanager.PanelMoreInterceptor.class);

    }

    /**
     * Adds 210 service registrations. Each key is a string naming an API type, and each value is
     * an implementation class. Because the value is typed only as Class<?>, the pairing of a key
     * with its implementation rests entirely on the literals written here.
     */
    public void initServiceMap() {
        serviceMap.put("com.calverex.thingsmart.rn_share_api.RNChinaShareService", com.calverex.smart.china.share.ChinaShareServiceImpl.class);
        serviceMap.put("com.calverex.stencil.location.LocationService", com.calverex.smart.location.LocationServiceImpl.class);
        serviceMap.put("com.calverex.industry.webcontainer.api.AbsHybridWidgetService", com.calverex.industry.microapp.hybridwidget.service.HybridWidgetServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeLogicService", com.calverex.smart.homepage.common.HomeLogicService.class);
        serviceMap.put("com.calverex.smart.homepage.security.api.AbsSecurityService", com.calverex.smart.homepage.security.SecurityServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.dealercode.api.VasDealerCodeService", com.calverex.security.vas.dealercode.VasDealerCodeServiceImpl.class);
        // A key and its value can sit in unrelated packages: this storage panel key is served by a
        // door-lock class, so lookups go by key text alone.
        serviceMap.put("com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService", com.calverex.smart.doorlock.aov.impl.DoorLockStorageCustomPanelService.class);
        serviceMap.put("com.calverex.smart.ws.channel.api.WSChannelService", com.calverex.smart.ws.channel.WSChannelServiceImpl.class);
        serviceMap.put("com.calverex.smart.ota.api.BleOtaService", com.calverex.smart.bleota.BleOtaServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppInterfaceServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService", com.calverex.smart.commonbiz.shortcut.ShortcutServiceImpl.class);
        serviceMap.put("com.calverex.security.alarm.service.AbsSecurityAlarmService", com.calverex.security.alarm.SecurityAlarmServiceImpl.class);
        serviceMap.put("com.calverex.smart.netdiagnosis.api.NetDiagnosisService", com.calverex.smart.netdiagnosis.NetDiagnosisServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraBusinessService", com.calverex.smart.camera.base.business.CameraBusinessService.class);
        serviceMap.put("com.calverex.smart.pushcenter.error.AbsErrorStatService", com.calverex.smart.pushcenter.stat.StatExceptionImpl.class);
        serviceMap.put("com.calverex.smart.panel.ota.service.AbsOtaCallerService", com.calverex.smart.panel.newota.OtaCallerService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraSDcardService", com.calverex.smart.ipc.panelmore.CameraSdcardService.class);
        // Two keys share the simple name AbsItemViewReporterService but differ in package, here
        // and further down, and they map to two different ItemViewReporterService classes. Only
        // the full dotted key keeps them apart.
        serviceMap.put("com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService", com.calverex.smart.homepage.exposure.ItemViewReporterService.class);
        serviceMap.put("com.calverex.smart.account.api.AbsIndustryLoginService", com.calverex.industry.account.service.IndustryLoginService.class);
        serviceMap.put("com.calverex.smart.audiospectrum.api.AbsAudioSpectrumService", com.calverex.smart.audiospectrum.AudioSpectrumService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraPushService", com.calverex.smart.camera.push.CameraPushServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService", com.calverex.smart.panelcaller.PanelCallerExpandServiceImpl.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsRNPanelExtraService", com.calverex.netaudit.service.AbsRNPanelExtraServiceImpl.class);
        serviceMap.put("com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService", com.calverex.smart.network.error.handler.NetworkErrorHandlerServiceImpl.class);
        serviceMap.put("com.calverex.smart.fileselectormanager.api.AbsFilePathService", com.calverex.smart.fileselectormanager.FileSeclectorService.class);
        serviceMap.put("com.calverex.smart.country.select.api.service.CountrySelectService", com.calverex.smart.country.select.service.CountrySelectServiceImpl.class);
        serviceMap.put("com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService", com.calverex.smart.scankit.qrcode.ScanQRCodeServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraEventReportService", com.calverex.smart.camera.panelimpl.service.CameraEventReportService.class);
        serviceMap.put("com.calverex.smart.push.api.HonorPushService", com.calverex.smart.push.honor.HonorPushServiceImpl.class);
        serviceMap.put("com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService", com.calverex.smart.iot.preview.swap.DynamicDrawableServiceImpl.class);
        serviceMap.put("com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService", com.calverex.smart.camera.rctpackage.caller.CameraRCTPackageCallerServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelReloadService", com.calverex.smart.panel.service.PanelReloadServiceImpl.class);
        serviceMap.put("com.calverex.smart.push.api.OppoService", com.calverex.smart.push.oppo.OppoServiceImp.class);
        // This key names a web route interceptor service, but it is registered in serviceMap, not
        // routeInterceptorMap. It is found only by its dotted type-name key through getServiceMap.
        serviceMap.put("com.calverex.smart.webcontainer_api.WebRouteInterceptorService", com.zenlanex.smart.gzlminiapp.smart.interceptor.GZLH5ServiceInterceptor.class);
        serviceMap.put("com.calverex.smart.device.remove.api.AbsDeviceRemoveService", com.calverex.industry.device_detail.impl.IndustryDeviceRemoveService.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsWebRouteInfoService", com.calverex.netaudit.service.AbsWebRouteInfoServiceImpl.class);
        serviceMap.put("com.calverex.smart.push.api.VivoParsePushService", com.calverex.smart.push.vivo.VivoParsePushServiceImpl.class);
        serviceMap.put("com.calverex.industry.microapp.api.AbsMicroAppTicketService", com.calverex.industry.microapp.ticket.service.MicroAppTicketServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppPluginServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelLaunchOptionService", com.calverex.panel.launchoption.PanelLaunchOptionService.class);
        serviceMap.put("com.calverex.smart.homepage.AbsHomeHubService", com.calverex.smart.homepage.service.HomeHubService.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsLoadDomainListService", com.calverex.netaudit.service.AbsLoadDomainListServiceImpl.class);
        serviceMap.put("com.calverex.industry.device.api.DeviceService", com.calverex.industry.device.DeviceServiceImpl.class);
        serviceMap.put("com.calverex.sdk.yu.initializer.AbsYuInitializeService", com.calverex.sdk.yu.initializer.YuInitializeService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService", com.calverex.smart.ipc.camera.panel.ui.service.CameraPanelUiService.class);
        serviceMap.put("com.calverex.stencil.location.SystemLocationService", com.calverex.systemlocation.SystemLocationServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.message.api.VasMessageService", com.calverex.security.vas.message.VasMessageServiceImpl.class);
        serviceMap.put("com.calverex.industry.home.api.SplashService", com.calverex.smart.splash.SplashServiceImpl.class);
        serviceMap.put("com.calverex.smart.sim.api.AbsIotCardFlowService", com.calverex.smart.sim.IotCardFlowService.class);
        serviceMap.put("com.calverex.security.vas.skill.api.VasPackageService", com.calverex.security.vas.skill.VasPackageServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppLifeCycleListenerImp.class);
        serviceMap.put("com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService", com.calverex.smart.home.adv.SearchConditionUIService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppPreServiceImpl.class);
        serviceMap.put("com.calverex.smart.iot.preview.api.AbsHomePreviewService", com.calverex.smart.iot.preview.HomePreviewServiceImpl.class);
        serviceMap.put("com.calverex.smart.share.api.AbsChinaShareService", com.calverex.smart.china.share.AbsChinaShareServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.camera.api.AbsCameraViewService", com.calverex.smart.homearmed.camera.api.ArmedCameraServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.login.AbsCustomLoginModuleService", com.calverex.industry.account.service.IndustryLoginModuleService.class);
        serviceMap.put("com.calverex.smart.messagepush.api.SportManagerService", com.calverex.smart.messagepush.sport.SportManagerServiceImpl.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsDomainReportEventService", com.calverex.netaudit.service.AbsDomainReportEventServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService", com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomeDataService", com.calverex.smart.homepage.HomeDataService.class);
        serviceMap.put("com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService", com.calverex.smart.panelcaller.family.FamilyPanelCallerImpl.class);
        serviceMap.put("com.calverex.industry.webcontainer.api.AbsMicroAppWebService", com.calverex.industry.microapp.web.service.MicroAppWebServiceImpl.class);
        serviceMap.put("com.calverex.android.dynamic_resource_api.AbsTransformerManagerService", com.calverex.smart.dynamic.string.ViewAttributeTransformerServiceImpl.class);
        serviceMap.put("com.calverex.smart.sensors.api.AbsSensorsService", com.calverex.smart.sensors.SensorsService.class);
        serviceMap.put("com.calverex.security.vas.setting.api.VasSettingService", com.calverex.security.vas.setting.VasSettingServiceImpl.class);
        serviceMap.put("com.calverex.smart.device.net.AbsNetSettingService", com.calverex.smart.device.net.usecase.service.DeviceNetSettingService.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelService", com.calverex.smart.panel.service.PanelServiceImpl.class);
        serviceMap.put("com.calverex.smart.marketing.booth.api.AbsMarketingBoothService", com.calverex.smart.marketing.booth.service.MarketingBoothService.class);
        serviceMap.put("com.calverex.smart.pushcenter.track.AbsTrackStatService", com.calverex.smart.pushcenter.stat.TrackStatImpl.class);
        serviceMap.put("com.calverex.smart.singleble.gw.api.BleGatewayService", com.calverex.smart.bluet.gw.BleGatewayServiceImpl.class);
        serviceMap.put("com.calverex.smart.personal_gesture_password_api.GestureService", com.calverex.smart.personal_gesture_password.GestureServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService", com.calverex.smart.camera.panelimpl.recognition.CameraBirdIdentityService.class);
        serviceMap.put("com.calverex.industry.device.api.DeviceBusinessService", com.calverex.industry.device.DeviceBusinessServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService", com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.privacy.auth.api.AbsPrivacyAuthorizationService", com.calverex.smart.privacy.auth.model.PrivacyAuthorizationService.class);
        serviceMap.put("com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService", com.calverex.smart.panelcaller.PanelCallerSilentUpdateManager.class);
        serviceMap.put("com.calverex.smart.home.AbsPopViewService", com.calverex.smart.home.PopViewService.class);
        serviceMap.put("com.calverex.smart.login.captcha.api.AbsCaptchaService", com.calverex.smart.login.captcha.CaptchaServiceImpl.class);
        serviceMap.put("com.calverex.smart.home.theme.api.AbsHomeThemeService", com.calverex.smart.home.theme.HomeThemeService.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService", com.calverex.smart.commonbiz.iconfont.IconFontServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.ota.service.AbsOTACheckService", com.calverex.smart.panel.newota.OTACheckService.class);
        serviceMap.put("com.calverex.smart.commonbiz.relation.api.AbsRelationService", com.calverex.smart.commonbiz.relation.RelationServiceManager.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppPermissionServiceImpl.class);
        serviceMap.put("com.calverex.smart.account.api.AbsIndustrySplashService", com.calverex.industry.account.service.IndustrySplashService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService", com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelLifecycleService", com.calverex.smart.panel.service.PanelLifecycleService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraBizService", com.calverex.smart.camera.biz.impl.CameraBizServiceImpl.class);
        serviceMap.put("com.calverex.smart.device.list.api.service.AbsDeviceListService", com.calverex.smart.device.list.service.DeviceListService.class);
        serviceMap.put("com.calverex.smart.push.api.NotificationPermissionService", com.calverex.smart.push.pushmanager.service.NotificationPermissinServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.repo.api.AbsHomeRepoService", com.calverex.smart.homepage.repo.HomeRepoService.class);
        serviceMap.put("com.calverex.loguploader.api.LogUploaderService", com.calverex.smart.logupload.LogUploaderServiceImpl.class);
        serviceMap.put("com.calverex.smart.rntab.api.AbsPanelTabService", com.calverex.smart.rntab.service.PanelTabServiceManager.class);
        serviceMap.put("com.calverex.smart.mesh.BlueMeshService", com.calverex.smart.bluemesh.BlueMeshServiceImpl.class);
        serviceMap.put("com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService", com.calverex.smart.uibizcomponents.UiComponentsServiceImpl.class);
        serviceMap.put("com.calverex.share.api.ShareApi", com.calverex.smart.china.share.ShareApiImpl.class);
        serviceMap.put("com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService", com.calverex.device.tiny.business.DevTinyBusinessService.class);
        serviceMap.put("com.calverex.smart.map.AbsAmapService", com.calverex.smart.map.amap.AmapService.class);
        serviceMap.put("com.calverex.security.arm.plugin.api.AbsSecurityArmAbilityUIService", com.calverex.security.arm.plugin.service.SecurityArmAbilityUIService.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraPanelService", com.calverex.smart.camera.panelimpl.panel.CameraPanelService.class);
        serviceMap.put("com.calverex.smart.transcode.api.ObjectDetectionService", com.calverex.smart.transcode.ObjectDetectionServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtApiServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraStateService", com.calverex.smart.ipc.camera.rnpanel.service.CameraStateServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.channel.api.AbsChannelService", com.calverex.smart.homearmed.channel.ChannelService.class);
        serviceMap.put("com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService", com.calverex.evaluation.DeviceEvaluationService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService", com.zenlanex.smart.gzlminiapp.core.service.GZLLangDebugServiceImpl.class);
        serviceMap.put("com.calverex.saas.os.custom.api.compliance.ComplianceSaaSApi", com.calverex.industry.account.service.ComplianceIndustryService.class);
        serviceMap.put("com.calverex.smart.migration.api.AbsMigrationGWService", com.calverex.smart.migration.MigrationGWService.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.login.AbsLoginEventService", com.calverex.smart.commonbiz.login.LoginEventServiceImpl.class);
        serviceMap.put("com.calverex.stencil.location.LocationRequireService", com.calverex.smart.location.LocationRequireServiceImpl.class);
        serviceMap.put("com.calverex.smart.sharemanager.api.AbsShareManager", com.calverex.smart.sharemanager.AbsShareManagerImpl.class);
        serviceMap.put("com.calverex.smart.thingmall.api.ThingMallCardConfigService", com.calverex.smart.iot.preview.MallCardConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.thingtangramapi.TangramApiService", com.calverex.smart.android.tangram.TangramServiceImpl.class);
        serviceMap.put("com.calverex.smart.account.api.AbsIndustryLogoffService", com.calverex.industry.account.service.IndustryLogoffService.class);
        serviceMap.put("com.calverex.smart.file.download.FileDownService", com.calverex.smart.file.download.FileDownServiceImpl.class);
        serviceMap.put("com.calverex.smart.dynamic.string.api.AbsLanguageDebugStatusService", com.calverex.industry.account.LanguageDebugStatusServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraConfigService", com.calverex.smart.camera.biz.impl.CameraConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.shortcuts.AbsShortcutsService", com.calverex.smart.shortcuts.ShortcutsService.class);
        serviceMap.put("com.calverex.smart.widget.exposure.api.AbsItemViewReporterService", com.calverex.smart.exposure.ItemViewReporterService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService", com.zenlanex.smart.gzlminiapp.performance.WebPerformanceServiceImpl.class);
        serviceMap.put("com.calverex.smart.push.api.PushService", com.calverex.smart.push.pushmanager.PushManagerService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppMixFragmentServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraOutsideService", com.calverex.smart.camera.biz.impl.CameraOutsideServiceImpl.class);
        serviceMap.put("com.calverex.industry.middleware.space.AbsMiddlewareSpaceService", com.calverex.industry.middleware.space.service.MiddlewareSpaceService.class);
        serviceMap.put("com.calverex.smart.panel.ota.AbsOtaUseCaseService", com.calverex.smart.ota.biz.OtaUseCaseService.class);
        serviceMap.put("com.calverex.smart.device.info.api.AbsDeviceInfoService", com.calverex.smart.device.info.DeviceInfoService.class);
        serviceMap.put("com.calverex.industry.microapp.api.AbsMicroAppRouterService", com.calverex.industry.sdf.service.MicroAppRouterServiceImpl.class);
        serviceMap.put("com.calverex.smart.gallerypick.api.AbsImagePreviewService", com.calverex.smart.gallery.preview.service.ImagePreviewServiceImpl.class);
        serviceMap.put("com.calverex.industry.microapp.api.AbsMicroAppService", com.calverex.industry.microapp.service.MicroAppServiceImpl.class);
        serviceMap.put("com.calverex.smart.theme.dynamic.resource.api.AbsDynamicBoolService", com.calverex.smart.iot.preview.swap.DynamicBoolServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.datasource.api.VasDataSourceService", com.calverex.security.vas.datasource.VasDataSourceServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraDoorbellService", com.calverex.smart.lock.videolock.service.CameraLockServiceImpl.class);
        serviceMap.put("com.calverex.thingsmart.rn_share_api.RNLocalShareService", com.calverex.smart.sharemanager.LocalShareServiceImpl.class);
        serviceMap.put("com.calverex.smart.antilost.api.AntiLostService", com.calverex.smart.antlost.AntiLostServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.zigbee.api.ZigBeeService", com.calverex.smart.homearmed.zigbee.api.impl.ZigBeeServiceImpl.class);
        serviceMap.put("com.calverex.smart.device.offlinereminder.usecase.api.service.AbsDevOfflineReminderService", com.calverex.smart.device.offlinereminder.usecase.service.DeviceOfflineReminderService.class);
        serviceMap.put("com.calverex.smart.api.PushCenterService", com.calverex.smart.pushcenter.PushCenterManagerService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService", com.zenlanex.smart.gzlminiapp.widget.service.MiniWidgetServiceImpl.class);
        serviceMap.put("com.calverex.apm.memoryflyapi.MemoryFlyService", com.calverex.apm.memoryfly.MemoryFlyServiceImpl.class);
        serviceMap.put("com.calverex.smart.android.network.audit.api.AbsCheckDomainService", com.calverex.netaudit.service.AbsCheckDomainServiceImpl.class);
        serviceMap.put("com.calverex.thingsmart.rn_share_api.RNInternationalShareService", com.calverex.smart.international.share.TiktokShareServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.hybrid.api.VasHybridService", com.calverex.security.vas.hybrid.VasHybridServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.camera.api.AbsSecurityCameraListService", com.calverex.smart.homearmed.camera.api.SecurityCameraListServiceImpl.class);
        serviceMap.put("com.calverex.smart.feedback.api.FeedbackService", com.calverex.smart.feedback.FeedbackServiceImpl.class);
        serviceMap.put("com.calverex.smart.location.api.IPluginLocationManagerService", com.calverex.smart.location.PluginLocationManagerService.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.AbsDeviceService", com.calverex.smart.commonbiz.DeviceServiceImpl.class);
        serviceMap.put("com.calverex.smart.paneltab.api.AbsPanelTabEntranceService", com.calverex.smart.paneltab.service.ThingPanelTabEntranceServiceImpl.class);
        serviceMap.put("com.calverex.android.dynamic_resource_api.AbsThingResourceService", com.calverex.smart.theme.dynamic.resource.ThingResourceServiceImpl.class);
        serviceMap.put("com.calverex.security.vas.skill.api.VasSkillService", com.calverex.security.vas.skill.VasSkillServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppResourceServiceImpl.class);
        serviceMap.put("com.calverex.smart.commonbiz.api.family.AbsFamilyService", com.calverex.smart.commonbiz.family.FamilyManagerService.class);
        serviceMap.put("com.calverex.security.vas.maintenance.api.VasMaintenanceService", com.calverex.security.vas.maintenance.VasMaintenanceServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.utils.AbsMiniAppUtilService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppUtilServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppVersionServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraDoorLockService", com.calverex.smart.doorlock.ipc.service.CameraDoorLockServiceImpl.class);
        serviceMap.put("com.calverex.smart.panel.custom.service.api.AbsCustomPanelService", com.calverex.smart.panel.custom.service.CustomPanelServiceImpl.class);
        serviceMap.put("com.calverex.safety.compliance.base.service.AbsCompliancePlugin", com.calverex.safety.compliance.service.ThingCompliancePlugin.class);
        serviceMap.put("com.calverex.smart.bluet.api.BlueCommonService", com.calverex.smart.bluet.BlueCommonServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppClearCacheServiceImpl.class);
        serviceMap.put("com.calverex.stencil.location.AmapLocationService", com.calverex.chinalocation.AmapLocationServiceImpl.class);
        serviceMap.put("com.calverex.smart.theme.api.AbsThemeService", com.calverex.smart.theme.ThemeServiceImpl.class);
        serviceMap.put("com.calverex.smart.dashboard.api.AbsWeatherDataService", com.calverex.smart.dashboard.WeatherDataServiceImpl.class);
        serviceMap.put("com.calverex.smart.gallerypick.api.AbsImagePickerService", com.calverex.smart.image.pick.service.ImagePickerServiceImpl.class);
        // The implementation's simple name begins with a lowercase letter,
        // startPipelineServiceImpl. The class literal must match the declared class exactly, or
        // this line does not compile.
        serviceMap.put("com.calverex.utilscore.pipeline.start.api.CustomPipelineStartService", com.calverex.smart.initializer.custompipeline.startPipelineServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.popview.api.AbsHomePopViewService", com.calverex.smart.homepage.popview.HomePopViewServiceImpl.class);
        serviceMap.put("com.calverex.smart.statapi.StatService", com.calverex.smart.stat.StatServiceImpl.class);
        serviceMap.put("com.calverex.security.arm.link.api.AbsThingSecurityArmSocket", com.calverex.security.arm.plugin.service.ThingSecurityArmSocketImpl.class);
        serviceMap.put("com.calverex.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService", com.calverex.smart.theme.dynamic.resource.ThemeDynamicResourceServiceImpl.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsRNContainerClearCacheService", com.calverex.smart.panel.service.RNContainerClearCacheServiceImp.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppExtInfoServiceImpl.class);
        serviceMap.put("com.calverex.smart.homearmed.protection.api.AbsHomeSecurityService", com.calverex.security.armed.impl.HomeSecurityServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppOpenCacheService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppOpenCacheServiceImpl.class);
        serviceMap.put("com.calverex.smart.control.plug.api.IPluginControlService", com.calverex.smart.control.PluginControlService.class);
        serviceMap.put("com.calverex.smart.messagepush.api.StockService", com.calverex.smart.messagepush.stock.StockServiceImpl.class);
        serviceMap.put("com.calverex.smart.message.api.MessageService", com.calverex.smart.message.MessageServiceImpl.class);
        serviceMap.put("com.calverex.smart.dynamic.string.api.AbsLanguageDebugService", com.calverex.smart.dynamic.string.service.AbsLanguageDebugServiceImpl.class);
        serviceMap.put("com.calverex.smart.api.loginapi.LoginService", com.calverex.industry.account.service.ThingSmartLoginServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.exposure.api.AbsPageCountService", com.calverex.smart.homepage.PageCountService.class);
        serviceMap.put("com.calverex.smart.account.api.AccountService", com.calverex.industry.account.AccountServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService", com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchServiceImpl.class);
        serviceMap.put("com.calverex.industry.runtime.api.RuntimeService", com.calverex.industry.runtime.RuntimeServiceImpl.class);
        serviceMap.put("com.calverex.smart.dynamic.string.api.AbsRedirectResIdService", com.calverex.industry.middleware.space.IndustryRedirectResIdService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService", com.zenlanex.smart.gzlminiapp.core.difflayer.MiniAppDiffLayerServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppFragmentServiceImpl.class);
        serviceMap.put("com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService", com.calverex.industry.device_detail.impl.IndustryDeviceDetailCustomConfigService.class);
        serviceMap.put("com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService", com.calverex.smart.homepage.trigger.HomepageTriggerService.class);
        serviceMap.put("com.calverex.smart.push.api.VivoService", com.calverex.smart.push.vivo.VivoServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService", com.zenlanex.smart.gzlminiapp.core.service.MiniAppBasePluginServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.mask.api.AbsGuideService", com.calverex.smart.homepage.mask.service.GuideServiceImpl.class);
        serviceMap.put("com.calverex.smart.dashboard.api.AbsDashboardService", com.calverex.smart.dashboard.ClassicDashboardServiceImpl.class);
        serviceMap.put("com.calverex.smart.homepage.api.AbsHomepageService", com.calverex.smart.homepage.service.HomepageServiceImpl.class);
        serviceMap.put("com.thinglicps.smart.threadstackapi.ThreadStackService", com.calverex.apm.nativethreadstackwalker.ThreadStackServiceImpl.class);
        serviceMap.put("com.calverex.smart.push.api.OppoParsePushService", com.calverex.smart.push.oppo.OppoParsePushServiceImpl.class);
        serviceMap.put("com.calverex.industry.devkit.api.AbsIndustryDevkitService", com.calverex.industry.devkit.service.IndustryDevkitServiceImpl.class);
        serviceMap.put("com.privivel.map.h5.api.H5MapService", com.privivel.map.h5.H5MapServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.core.api.bridge.AbsRNBridgeService", com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.RNBridgeProvider.class);
        serviceMap.put("com.calverex.smart.panelapi.AbsPanelFragmentContainerService", com.calverex.smart.panel.service.PanelFragmentContainerServiceImpl.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService", com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppEventBusServiceImpl.class);
        serviceMap.put("com.calverex.smart.api.service.H5Service", com.calverex.smart.jsbridge.router.H5ServerImpl.class);
        serviceMap.put("com.calverex.smart.push.api.HwPushService", com.calverex.smart.push.huawei_push.HuaweiPushServiceImpl.class);
        serviceMap.put("com.calverex.sdk.security.link.api.AbsThingSecurityLink", com.calverex.sdk.security.link.sdk.ThingSecurityLink.class);
        serviceMap.put("com.calverex.smart.timing.api.AbsDeviceTimerService", com.calverex.smart.timer.ui.DeviceTimerService.class);
        serviceMap.put("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService", com.zenlanex.smart.gzlminiapp.core.service.GZLMiniAppUIConfigServiceImpl.class);
        serviceMap.put("com.calverex.smart.dp.extended.AbsExtendedDpService", com.calverex.smart.dp.extended.ExtendedDpServiceImpl.class);
        serviceMap.put("com.calverex.smart.ipc.panel.api.AbsCameraUiService", com.calverex.smart.ipc.panelmore.CameraUiService.class);
        serviceMap.put("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService", com.calverex.smart.uibizcomponents.external.UiBizServiceImpl.class);
        serviceMap.put("com.calverex.smart.sassactivator.accesscontrol.api.core.SassActivatorService", com.calverex.smart.sassactivator.accesscontrol.SassActivatorServiceImp.class);
        serviceMap.put("com.calverex.security.quick_device.service.AbsSecurityQuickDeviceService", com.calverex.security.quick_device.service.impl.SecurityQuickDeviceServiceImpl.class);
        serviceMap.put("com.calverex.smart.crashcaught.report.api.ThingCrashService", com.calverex.smart.crashcaught.thing.ThingCrashServiceImpl.class);
        // Final registration. The method then returns without checking the result, and
        // getServiceMap marks the fill done only after it returns.
        serviceMap.put("com.calverex.smart.panelcaller.api.AbsPanelCallerService", com.calverex.smart.panelcaller.PanelCallerServiceImpl.class);

    }

    /**
     * Private, so InstanceHolder is the only place an instance is made. It does no work and leaves
     * every map empty until that map's getter runs.
     */
    private ModuleConfigClazzCache() {
    }

    /**
     * Holder class for lazy creation. The runtime initializes it only when getInstance first reads
     * INSTANCE, and class initialization runs once under the class-initialization lock, so
     * concurrent first calls all receive the same object.
     */
    private static final class InstanceHolder {
        private static final ModuleConfigClazzCache INSTANCE = new ModuleConfigClazzCache();
    }
}
