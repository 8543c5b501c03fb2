/*
 * Declares read, insert, update and delete operations on stored scene icon records, implemented by
 * ISceneIconProviderIml over the Room DAO.
 */
package com.zalmevik.juconnect.hismart.sql.icon

interface ISceneIconProvider {

    fun getAll(): List<SceneIconInfo>
    fun sortAndGetAll(): List<SceneIconInfo>
    fun getSceneIconInfoById(sceneIconId: Int): String?


    fun insert(loginUserInfo: SceneIconInfo)


    fun update(loginUserInfo: SceneIconInfo)


    fun deleteById(customer_id: Int)


    fun deleteAll()

}
