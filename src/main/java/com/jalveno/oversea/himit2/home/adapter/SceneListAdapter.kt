/*
 * Renders a mixed list in which itemType 0 rows are scenes and itemType 1 rows are devices. Scene
 * rows show a name, an on/off toggle for sceneType values other than "1", an icon looked up
 * through SceneIconRoom, and a pop-up with edit and remove actions. Device rows show a nickname,
 * an image chosen by type and a remove action. Toggles and device removal reach the caller through
 * onChildrenEvent, scene removal is posted as a SceneDeleteEvent, and editing opens an activity
 * chosen by sceneType.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.CheckableLayout
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Scene
import com.zalmevik.juconnect.hismart.sql.icon.SceneIconRoom
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.activity.SceneManualAddActivity
import com.jalveno.oversea.himit2.home.activity.SceneTempChangeAddActivity
import com.jalveno.oversea.himit2.home.activity.TimedSceneAddActivity
import com.jalveno.oversea.himit2.home.event.SceneDeleteEvent
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class SceneListAdapter(scenceList: ArrayList<Scene>) :
    BaseMultiItemQuickAdapter<Scene, BaseViewHolder>(scenceList) {
    /**
     * When this is null, the safe calls in convert drop scene toggles and device removals without
     * any effect.
     */
    var onChildrenEvent: OnChildrenEvent? = null

    /**
     * convert branches on the same two itemType values that are registered here.
     */
    init {
        addItemType(0, R.layout.item_home_scene)
        addItemType(1, R.layout.item_home_device)
    }

    /**
     * Implemented by the caller; convert calls acceptSceneOnOff and acceptDeleteDevice.
     */
    interface OnChildrenEvent {

        fun acceptSceneOnOff(isOpen: Boolean, scene: Scene)

        fun acceptDeviceOnOff(isCheck: Boolean, scene: Scene)

        fun acceptDeleteDevice(scene: Scene)
    }

    /**
     * Clicks on a scene row's ivExcute (run), swSceneRun and ivDelete, with the row position and
     * its scene.
     */
    fun setOnChildrenEvent(listener: (View, Int, Scene) -> Unit) {
        // The ids must be registered for the listener to fire on them; data[position] is read at
        // click time, so it reflects the list as it is then.
        addChildClickViewIds(R.id.ivExcute, R.id.swSceneRun, R.id.ivDelete)
        setOnItemChildClickListener { _, view, position -> listener(view, position, data[position]) }
    }
    /**
     * Each bind resets visibility and attaches new listeners, because a recycled holder still
     * carries the state of its previous row.
     */
    override fun convert(holder: BaseViewHolder, item: Scene) {

         if (item.itemType == 0) {

           holder.setText(R.id.tvSceneName,item.sceneName)
            holder.getView<LinearLayout>(R.id.llStart).visibility=View.GONE
            // With sceneType "1" the toggle is hidden; otherwise it is shown and is on only when
            // status is "1", so status "0" shows it off.
            if (item.sceneType=="1") {
                holder.setVisible(R.id.ivSceneState,false)
            }else{
                holder.setVisible(R.id.ivSceneState,true)
                holder.getView<ToggleButton>(R.id.ivSceneState).isChecked=item.status=="1"
                // The isPressed check lets only user taps reach acceptSceneOnOff; a listener left
                // from an earlier bind still runs when isChecked is set above, but it is ignored
                // there.
                holder.getView<ToggleButton>(R.id.ivSceneState).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        onChildrenEvent?.acceptSceneOnOff(isChecked,item)

                    }
                }
            }
            // The pop-up starts hidden on every bind, so a recycled row does not keep one open.
            holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
            holder.getView<View>(R.id.ivShow).singleClickListener {
                holder.getView<FrameLayout>(R.id.flPopView).visibility=View.VISIBLE
            }
             holder.getView<View>(R.id.flPopView).singleClickListener {
                 holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
             }
             // scene_type is always 1 here; sceneType "1", "2" and "3" pick
             // SceneManualAddActivity, TimedSceneAddActivity and SceneTempChangeAddActivity.
             holder.getView<View>(R.id.tvEditScene).singleClickListener {
                 holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
                 val intent = Intent()
                intent.putExtra("scene_type",1)
                 intent.putExtra("scene_data",item as Serializable)
                 if (item.sceneType=="1") {
                     intent.setClass(context, SceneManualAddActivity::class.java)
                 }
                 if (item.sceneType=="2") {
                     intent.setClass(context, TimedSceneAddActivity::class.java)

                 }
                 if (item.sceneType=="3") {
                     intent.setClass(context, SceneTempChangeAddActivity::class.java)

                 }
                 context.startActivity(intent)
             }
             // The list is not changed here; only the scene id is posted and the pop-up is closed.
             holder.getView<View>(R.id.tvRemoveScene).singleClickListener{
                 EventBus.getDefault().post(SceneDeleteEvent(item.sceneId))
                 holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
             }
             // The icon is shown only when sceneIconId is non-blank and the icon table is not
             // empty; the id must parse as an Int, so "12" looks up icon 12 while "abc" throws
             // NumberFormatException.
             try {
                 if (item.sceneIconId.isNotBlank()&&!SceneIconRoom.sceneIconProvider().getAll().isEmpty()){
                     val info = SceneIconRoom.sceneIconProvider().getSceneIconInfoById(item.sceneIconId.toInt())


                     Glide.with(context)
                         .load(info)
                         .into(holder.getView<ImageView>(R.id.ivSceneImg))
                     // INVISIBLE keeps the image's space in the layout, unlike GONE.
                     holder.getView<ImageView>(R.id.ivSceneImg).visibility = View.VISIBLE
                     LoggerUtil.e("$info get url ")
                 }else{
                     holder.getView<ImageView>(R.id.ivSceneImg).visibility = View.INVISIBLE
                 }
             } catch (e: Exception) {
                 // an icon that cannot be resolved hides the image, as when there is no icon id
                 LoggerUtil.e("scene icon not resolved: $e")
                 holder.getView<ImageView>(R.id.ivSceneImg).visibility = View.INVISIBLE
             }


        }
        // Device rows have no edit action; removal goes through onChildrenEvent rather than
        // EventBus.
        if (item.itemType == 1) {
            holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
            holder.setText(R.id.tvDeviceName, item.deviceNickName)
            holder.getView<View>(R.id.tvRemoveDevice).singleClickListener{
                onChildrenEvent?.acceptDeleteDevice(item)
            }

            // The device state switch is always hidden; deviceType values other than 1 or 2 clear
            // the image.
            holder.getView<CheckableLayout>(R.id.ivDeviceState).visibility=View.GONE
                // deviceType 2 shows the hydronic module image and 1 the default air image.
                if (item.deviceType == 2) holder.setImageResource(R.id.ivDevice, R.mipmap.ic_hydronic_module)
                else if (item.deviceType == 1) holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air)
                else holder.setImageDrawable(R.id.ivDevice, null)
             holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
            // On device rows ivShow only opens the pop-up, and tapping the pop-up closes it again.
            holder.getView<View>(R.id.ivShow).singleClickListener {
                holder.getView<FrameLayout>(R.id.flPopView).visibility=View.VISIBLE
            }
            holder.getView<View>(R.id.flPopView).singleClickListener {
                holder.getView<FrameLayout>(R.id.flPopView).visibility=View.GONE
            }
        }
    }



}
