/*
 * Stand-in for the JS-bridge web view. Objects added under a namespace answer the page's calls "namespace.method":
 * call() finds the object's @JavascriptInterface method taking (Object, CompletionHandler) or (Object) and runs it;
 * every answer, synchronous or completed later, is kept in order in answers() and handed to the page's callback.
 * The app's calls of the page's own handlers are kept in order in sent(); no page script registers one here.
 * An object given as a plain JavaScript interface is reached the same way under its name.
 */
package com.calverex.smart.jsbridge.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final List<Object> answers = new ArrayList<>();
    private final List<Object[]> sent = new ArrayList<>();

    /** How the page answers a call of one of its handlers. */
    public interface OnReturnValue<T> {
        void onValue(T value);
    }

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) objects.put(namespace == null ? "" : namespace, object);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        addJavascriptObject(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        removeJavascriptObject(name);
    }

    public void removeJavascriptObject(String namespace) {
        objects.remove(namespace == null ? "" : namespace);
    }

    public Object getJavascriptObject(String namespace) {
        return objects.get(namespace);
    }

    /** The calls of the page's handlers so far, oldest first: {name, arguments}. */
    public List<Object[]> sent() {
        return sent;
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        sent.add(new Object[]{method, args});
    }

    public void callHandler(String method, Object arg) {
        callHandler(method, new Object[]{arg}, null);
    }

    /** Whether the page has a handler of that name; none registers here. */
    public void hasJavascriptMethod(String method, OnReturnValue<Boolean> handler) {
        if (handler != null) handler.onValue(false);
    }

    public void w(String method, Object[] args, OnReturnValue<Object> handler) {
        callHandler(method, args, handler);
    }

    public void v(String method, Object arg) {
        callHandler(method, arg);
    }

    public void B(String method, OnReturnValue<Boolean> handler) {
        hasJavascriptMethod(method, handler);
    }

    /** The answers given to the page so far, oldest first. */
    public List<Object> answers() {
        return answers;
    }

    /** A page's call of "namespace.method" with one argument; false when no such method is exposed. */
    public boolean call(String name, Object arg) {
        int dot = name.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : name.substring(0, dot));
        if (target == null) return false;
        String methodName = name.substring(dot + 1);
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(methodName) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            try {
                if (m.getParameterTypes().length == 2) {
                    m.invoke(target, arg, new CompletionHandler<Object>() {
                        public void complete(Object value) { answers.add(value); }
                        public void complete() { answers.add(null); }
                        public void setProgressData(Object value) { answers.add(value); }
                    });
                } else {
                    Object value = m.getParameterTypes().length == 1 ? m.invoke(target, arg) : m.invoke(target);
                    if (m.getReturnType() != void.class) answers.add(value);
                }
                return true;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e.getCause() != null ? e.getCause() : e);
            }
        }
        return false;
    }
}
