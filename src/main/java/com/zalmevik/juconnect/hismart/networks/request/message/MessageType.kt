/*
 * Gives each kind of pushed message a string code, "1" to "13", and turns a received code back
 * into its constant through fromType. The lookup checks one explicit branch per constant and
 * throws for any code it does not know.
 */
package com.zalmevik.juconnect.hismart.networks.request.message

enum class MessageType(val type: String) {

    /**
     * Lgs
     */
    TYPE_LGS_MOVE_MEMBER("1"), // 从家庭中移除
    TYPE_LGS_ADD_MEMBER("2"), // 加入家庭
    TYPE_LGS_ADMIN_TRANSFER("3"), // 转移管理员
    TYPE_LGS_ADMIN_CHANGE("4"), // 管理员变更

    TYPE_DSHD_RESEARCH_OVER("5"),//洗烘一体，SE检修流程结束

    TYPE_SCENE_DONE("6"),// 洗烘一体，SC执行结束

    TYPE_SCENE_TRIGGER("7"),// 洗烘一体，SC触发
    TYPE_DMS_BIND("8"), //EM触发绑定

    TYPE_APP_ELECTRICITY("9"),//电费icon提示
    TYPE_DSHD_FILTER_MAINTAIN("10"),//洗衣机滤芯更换icon提示 （滤芯更换+）
    TYPE_APP_REPAIR("11"),//5鹰眼，报修icon提示
    TYPE_COMMON_MSG("12"),//通用消息,跳转使用消息中心
    TYPE_SCENE_TIME_TIPS("13"),// 洗烘一体，SC定时提醒
    ;

    companion object {
        /**
         * The code must match a type exactly, so " 5" or "05" falls through to the throw. The
         * error is a bare Throwable rather than an Exception, so callers have to catch Throwable
         * to recover.
         */
        fun fromType(type: String): MessageType {
            // When a constant is added above, it also needs a branch here, or its code will throw
            // even though the constant exists.
            return when (type) {
                TYPE_LGS_MOVE_MEMBER.type -> TYPE_LGS_MOVE_MEMBER
                TYPE_LGS_ADD_MEMBER.type -> TYPE_LGS_ADD_MEMBER
                TYPE_LGS_ADMIN_TRANSFER.type -> TYPE_LGS_ADMIN_TRANSFER
                TYPE_LGS_ADMIN_CHANGE.type -> TYPE_LGS_ADMIN_CHANGE
                TYPE_DSHD_RESEARCH_OVER.type -> TYPE_DSHD_RESEARCH_OVER
                TYPE_SCENE_DONE.type -> TYPE_SCENE_DONE
                TYPE_SCENE_TRIGGER.type -> TYPE_SCENE_TRIGGER
                TYPE_DMS_BIND.type -> TYPE_DMS_BIND
                TYPE_APP_ELECTRICITY.type -> TYPE_APP_ELECTRICITY
                TYPE_DSHD_FILTER_MAINTAIN.type -> TYPE_DSHD_FILTER_MAINTAIN
                TYPE_APP_REPAIR.type -> TYPE_APP_REPAIR
                TYPE_COMMON_MSG.type -> TYPE_COMMON_MSG
                TYPE_SCENE_TIME_TIPS.type -> TYPE_SCENE_TIME_TIPS
                else -> throw Throwable("MessageType isn't exist!")
            }
        }
    }
}
