/*
 * Handles taps on home list rows. A row with sceneType "1" and beanType 0 runs the scene through
 * the view model, shows the progress dialog and plays the fragment's entry animation on llStart,
 * and SceneStartAnimationListener handles the end of that animation. A row with beanType 1 opens
 * the air or water control screen according to deviceType, passing the device's identifiers.
 */
package com.jalveno.oversea.himit2

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jalveno.oversea.himit2.device.activity.AirControlActivity
import com.jalveno.oversea.himit2.device.activity.WaterDeviceControlActivity

internal class SceneItemClickListener(val fragment: MainHomeFragment) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both conditions must hold. A beanType 0 row with another sceneType falls through, and
        // because its beanType is not 1 it does nothing.
        if((fragment.scenceList[position].sceneType == "1") && (fragment.scenceList[position].beanType == 0)){

            fragment.mViewModel.exeScene(fragment.scenceList[position].sceneId)

            fragment.mDialog.show()
            (view.findViewById(R.id.llStart) as LinearLayout).visibility =
                View.VISIBLE
            view.findViewById<LinearLayout>(R.id.llStart).startAnimation(
                fragment.animationIn)
            // The listener is set after startAnimation is called, and the shared animationIn keeps
            // only the latest listener, which is tied to this row's view.
            fragment.animationIn.setAnimationListener(
                SceneStartAnimationListener(this,view)
            )
        }else if(fragment.scenceList[position].beanType == 1){
            // deviceType 1 opens the air controller and 2 opens the water one; any other device
            // type does nothing.
            if(fragment.scenceList[position].deviceType == 1){
                val intent = Intent(fragment.activity, AirControlActivity::class.java)
                intent.putExtra("wifi_id",fragment.scenceList[position].wifiId)
                intent.putExtra("device_id",fragment.scenceList[position].deviceId)
                intent.putExtra("bind_id",fragment.scenceList[position].bindId)
                intent.putExtra("device_name",fragment.scenceList[position].deviceNickName)
                intent.putExtra("intent_type",1)
                fragment.startActivity(intent)
            }else if(fragment.scenceList[position].deviceType == 2){
                val intent = Intent(fragment.activity, WaterDeviceControlActivity::class.java)
                intent.putExtra("wifi_id",fragment.scenceList[position].wifiId)
                intent.putExtra("device_id",fragment.scenceList[position].deviceId)
                intent.putExtra("bind_id",fragment.scenceList[position].bindId)
                intent.putExtra("device_name",fragment.scenceList[position].deviceNickName)
                intent.putExtra("intent_type",1)
                fragment.startActivity(intent)
            }
        }

    }
}
