/*
 * Lists organizations and projects one level at a time. A page with no "data" argument asks the
 * view model for the top-level tree. Deeper pages get their children as JSON, plus the path walked
 * so far and the selected id. Confirming a selection asks the view model to switch, and a reported
 * success pops back to the home screen.
 */
package com.talvoria.nova.ui.orgcheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.talvoria.app.shared.api.response.OrgAndProjListInfoResponse
import com.talvoria.app.shared.api.response.SystemOrgType
import com.talvoria.app.shared.defaultJson
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentOrgAndProjCheckBinding
import com.talvoria.nova.utils.NavigationUtils

/**
 * 切换组织与项目：首层向服务器取组织项目树，下级由 OrgAndProjListAdapter 带 data/orgSelectItems/selectId 逐级进入本页
 */
open class OrgAndProjCheckFragment : Fragment(), OrgAndProjHandler {

    lateinit var binding: FragmentOrgAndProjCheckBinding

    /**
     * Open so a subclass can supply its own view model with the same LiveData contract.
     */
    open val viewModel: OrgAndProjCheckViewModel by viewModels()

    private lateinit var adapter: OrgAndProjListAdapter

    // 已进入的上级组织路径
    private var orgSelectItems = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrgAndProjCheckBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        NavigationUtils.setupWithNavController(this, binding.orglistToolbar)
        // The parent path arrives from the previous level and is both shown and handed to the
        // adapter through getOrgName.
        orgSelectItems = arguments?.getString("orgSelectItems") ?: ""
        binding.orgSelectItemsTv.text = orgSelectItems
        val selectId = arguments?.getString("selectId") ?: ""
        // The fragment acts as both owner and handler, and selectId marks the row already chosen.
        adapter = OrgAndProjListAdapter(this, this, selectId)
        binding.orgListview.adapter = adapter
        viewModel.orgText.observe(viewLifecycleOwner) { binding.orgNow.text = it }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        // The pair holds the entity list and the id to mark, matching the local submitList call
        // below.
        viewModel.orgAndProjList.observe(viewLifecycleOwner) { adapter.submitList(it.first, it.second) }
        viewModel.changeOrgSuccess.observe(viewLifecycleOwner) {
            // Pops to the home screen but keeps it on the stack, so the user lands on home after a
            // switch.
            if (it == true) NavHostFragment.findNavController(this).popBackStack(R.id.homeFragment, false)
        }
        // Pressing confirm with nothing selected does nothing.
        binding.commitOrg.setOnClickListener { adapter.selectData?.let { selectEntity(it) } }
        val data = arguments?.getString("data")
        if (data == null) {
            viewModel.getAppOrgAndProj()
        } else {
            // The previous level passes its children as JSON, so a deeper page makes no network
            // request.
            val children = defaultJson.decodeFromString<List<OrgAndProjListInfoResponse>>(data)
            adapter.submitList(children.map { OrgProEntity.fromOrgAndProjListInfoResponse(it) }, selectId)
        }
        return binding.root
    }

    override fun getOrgName(): String = orgSelectItems

    /**
     * 确认切换到所选组织（项目带上项目 id）
     */
    open fun selectEntity(data: OrgProEntity) {
        // An entity without an org, such as a placeholder row, cannot be switched to.
        val org = data.org ?: return
        // Only a project passes its own id as the project id; an organization sends an empty
        // string.
        val projId = if (org.systemOrgType == SystemOrgType.PROJ) org.id else ""
        viewModel.changeAppOrgOrProj(org.orgId, org.oCode, org.oName, projId)
    }
}
