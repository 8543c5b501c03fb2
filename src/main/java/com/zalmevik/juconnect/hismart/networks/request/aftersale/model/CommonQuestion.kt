package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

/**
 * question model
 *
 * @property id Int 问题ID
 * @property creator String 创建人
 * @property createDate String 创建时间
 * @property updater String 更新人
 * @property updateDate String 更新时间
 * @property delFlag Int 删除标记
 * @property title String 问题标题
 * @property reply String 问题描述
 * @property level String 重要状态
 * @property languageId Int 语言
 * @property deptId Int 区域ID
 * @property category String 问题类型
 * @constructor
 */
data class CommonQuestion(
    val id: Int,
    val creator: String,
    val createDate: String,
    val updater: String,
    val updateDate: String,
    val delFlag: Int,
    val title: String,
    val reply: String,
    val level: String,
    val languageId: Int,
    val deptId: Int,
    val category: String
) : Serializable
