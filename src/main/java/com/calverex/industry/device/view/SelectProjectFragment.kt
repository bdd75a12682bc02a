/*
 * Shows a dialog at the top of the screen that lists projects and switches to the one the user
 * taps. After the view is created, initView builds the adapter, observeProjects feeds each list
 * from the view model's projects into it, and initData starts the load. A tap calls switchProject.
 * On success the dialog closes and the project listener gets the project; on failure the result
 * listener is told. onStart sets the window's size, position and dim each time the dialog starts.
 */
package com.calverex.industry.device.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calverex.industry.base.util.StatusBarUtil
import com.calverex.industry.device.R
import com.calverex.industry.device.adapter.ProjectListAdapter
import com.calverex.industry.device.viewmodel.SelectProjectFactory
import com.calverex.industry.device.viewmodel.SelectProjectViewModel
import com.calverex.iotapp.space.api.IProject
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil

class SelectProjectFragment : DialogFragment(), View.OnClickListener {

    private lateinit var rootView: View
    private lateinit var projectRecycler: RecyclerView
    private val viewModel: SelectProjectViewModel by viewModels { SelectProjectFactory() }
    private lateinit var adapter: ProjectListAdapter
    /**
     * Callers set these listeners before the dialog is shown; while one is null, that outcome is
     * not reported.
     */
    private var projectSelectListener: ((IProject) -> Unit)? = null
    fun setResultListener(listener: ((String, String) -> Unit)?) {
        resultListener = listener
    }
    private var resultListener: ((String, String) -> Unit)? = null
    fun setProjectSelectListener(listener: ((IProject) -> Unit)?) {
        projectSelectListener = listener
    }

    private lateinit var container: LinearLayout
    private lateinit var scrollView: HorizontalScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.SelectProjectDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.dialog_select_project, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // A tap outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.apply {
            setGravity(Gravity.TOP)
            setWindowAnimations(R.style.SelectProjectAnimation)
            // Full width and content height, anchored to the top by the gravity above.
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            // dim behind the dialog by the alpha of the theme's N8 colour
            val dimAmount = ColorUtil.getAlpha(ThingTheme.B1().n8) / 0xff.toFloat()
            // For example, an N8 alpha of 0x80 gives 128/255, about 0.50.
            setDimAmount(dimAmount)
            // A transparent window background and system bars leave only the inflated layout
            // visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
    }

    private fun initView() {
        // The top padding equals the status bar height, so content starts below where the bar
        // would be, even though onViewCreated hides the bar.
        rootView.setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)

        container = rootView.findViewById(R.id.container)
        scrollView = rootView.findViewById(R.id.scrollView)
        projectRecycler = rootView.findViewById(R.id.rv_project);
        // The callback runs for the tapped project and passes its projectId to the view model.
        adapter = ProjectListAdapter(requireContext()) { project ->
            viewModel.switchProject(project.projectId, { success ->
                if (success) {
                    dismiss()
                    projectSelectListener?.invoke(project)
                } else {
                    // A failed switch without an error passes two empty strings.
                    resultListener?.invoke("", "")
                }
            }, { code, msg ->
                resultListener?.invoke(code.toString(), msg)
                // On error, the listener receives the numeric code as text, and the message is
                // also shown as a toast.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            })
        }
        projectRecycler.layoutManager = LinearLayoutManager(context)
        projectRecycler.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before observeProjects, because the observer uses the lateinit adapter.
        initView()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()

        observeProjects()
        initData()
    }

    private fun observeProjects() {
        // Each list the LiveData emits is handed to the adapter. This includes the current value
        // once the observer becomes active.
        viewModel.projects.observe(this) { list: List<IProject> ->
            adapter.setProjects(list)
        }
    }

    private fun initData() {
        // Results do not come back from this call; they arrive through the projects observer.
        viewModel.loadProjects()
    }

    override fun onClick(v: View?) {
    }
}
