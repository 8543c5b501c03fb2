/*
 * Implements ISceneIconProvider by passing each call to the DAO from SceneIconRoom, which is
 * fetched again on every call. Because of this, every method throws if SceneIconRoom.init has not
 * run.
 */
package com.zalmevik.juconnect.hismart.sql.icon

class ISceneIconProviderIml : ISceneIconProvider {

    override fun getAll(): List<SceneIconInfo> {
        return SceneIconRoom.sceneIconDao().getAll()
    }

    /**
     * Returns the same rows as getAll, but in descending id order.
     */
    override fun sortAndGetAll(): List<SceneIconInfo> {
        return SceneIconRoom.sceneIconDao().sortAndGetAll()
    }

    override fun getSceneIconInfoById(customer_id: Int): String? {
        val sceneIconInfo = SceneIconRoom.sceneIconDao().getIconById(customer_id)
        // Returns only the url of the matching row, or null when no row has that id.
        if (sceneIconInfo != null) {
            return sceneIconInfo.url
        }
        return null
    }

    override fun insert(loginUserInfo: SceneIconInfo) {
        SceneIconRoom.sceneIconDao().insert(loginUserInfo)
    }

    override fun update(loginUserInfo: SceneIconInfo) {
        SceneIconRoom.sceneIconDao().update(loginUserInfo)
    }

    override fun deleteById(customer_id: Int) {
        SceneIconRoom.sceneIconDao().deleteById(customer_id)
    }

    override fun deleteAll() {
        SceneIconRoom.sceneIconDao().deleteAll()
    }
}
