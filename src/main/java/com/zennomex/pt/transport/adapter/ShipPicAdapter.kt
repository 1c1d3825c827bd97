/*
 * Shows a list of picture addresses in a RecyclerView, one shipping_pic_item row per entry, with
 * Glide loading each address into the row's ImageView. Taps and long presses on a row go to the
 * listener given to setItemClickListener, along with the row's position. Until a listener is set,
 * taps do nothing.
 */
package com.zennomex.pt.transport.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener

class ShipPicAdapter(context: Context, list: List<String>) : RecyclerView.Adapter<ShipPicAdapter.ViewHolder>() {
    var list: List<String>? = ArrayList()
    private var mItemClickListener: OnItemClickLitener? = null
    var context: Context? = null
    fun setItemClickListener(mItemClickListener: OnItemClickLitener) {
        this.mItemClickListener = mItemClickListener
    }

    /**
     * Kotlin callers call setList by name; the JVM name keeps it apart from the setter of list.
     */
    @JvmName("setPicList")
    fun setList(list: MutableList<String>) {
        this.list = list
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivBg: ImageView? = null

        init {
            ivBg = view.findViewById(R.id.iv_bg)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mItemClickListener != null) {
                        // position is read when the tap happens, so it gives the row's current
                        // place, not the one it had when the holder was made.
                        mItemClickListener?.onItemClick(view, position)
                    }
                }
            })
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    if (mItemClickListener != null) {
                        mItemClickListener?.onItemLongClick(view, position)
                    }
                    // Returning true consumes the long press, so a click does not also fire once
                    // it is released.
                    return true
                }
            })
        }
    }

    init {
        this.context = context
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.shipping_pic_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The code shown only ever assigns non-null lists to list, so the !! holds.
        return list?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position comes from getItemCount's range, so get stays within the list.
        Glide.with(context!!).load(list?.get(position)).into(holder.ivBg!!)
    }
}
