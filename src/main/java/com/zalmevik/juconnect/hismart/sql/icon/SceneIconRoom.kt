/*
 * Owns the scene icon database handle. init builds it from the application context, and
 * sceneIconDao hands its DAO to the provider classes. The builder allows main-thread queries, so
 * every call runs synchronously on the calling thread.
 */
package com.zalmevik.juconnect.hismart.sql.icon

import android.content.Context

import androidx.room.Room

class SceneIconRoom {

    companion object {

        private const val DATABASE_NAME = "scene_icon_db"
        /**
         * Null until init runs, and each later init call replaces it with a new database instance.
         */
        private var mDataBase: SceneIconDb? = null

        fun init(context: Context) {
            mDataBase = Room.databaseBuilder(
                context.applicationContext,
                SceneIconDb::class.java, DATABASE_NAME
            ).allowMainThreadQueries().build()
        }

        internal fun sceneIconDao(): SceneIconDao {
            var sceneIconDao: SceneIconDao?

            if (mDataBase == null) throw Throwable("sceneIconDao isn't exist!")

            sceneIconDao = mDataBase?.sceneIconDao()
            return sceneIconDao ?: throw Throwable("sceneIconDao isn't exist!")
        }

        /**
         * Returns a new, stateless provider on each call.
         */
        fun sceneIconProvider(): ISceneIconProviderIml {
            return ISceneIconProviderIml()
        }

    }

}
