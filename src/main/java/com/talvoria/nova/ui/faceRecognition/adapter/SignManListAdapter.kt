/*
 * Shows Craft records in a RecyclerView, one inflated face_item_sign_man_list row per element,
 * with date, name and team name in it. Row count always equals the size of the current list.
 * refreshList swaps in a whole new list and redraws every row.
 */
package com.talvoria.nova.ui.faceRecognition.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.api.response.Craft
import com.talvoria.nova.R

class SignManListAdapter:RecyclerView.Adapter<SignManListAdapter.ViewHolder>() {

    /**
     * This list is public and mutable; editing it directly, without refreshList, does not notify
     * the view.
     */
    var list:MutableList<Craft> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.face_item_sign_man_list,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.date.text = data.date
        holder.name.text = data.name
        holder.depart.text = data.teamName

    }

    override fun getItemCount() = list.size
    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var date: TextView = itemView.findViewById(R.id.date)
        var name: TextView = itemView.findViewById(R.id.name)
        /**
         * The department view shows the record's teamName.
         */
        val depart: TextView = itemView.findViewById(R.id.department)

    }
    fun refreshList(temp:MutableList<Craft>){
        // The caller's list is kept by reference, not copied, so later changes to it appear only
        // after another notify.
        list = temp
        notifyDataSetChanged()
    }

}
