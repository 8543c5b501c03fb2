/*
 * Models one page of results of type T, with a result code and record and page counts.
 */
package com.zalmevik.juconnect.hismart.networks.request

data class HiPageResponse<T>(
    val resultCode: Int = 0,
    val recordCount: Int = 0,
    val pageCount: Int = 0,
    val commonQuesttionData: List<T>
) {
    /**
     * The list is labelled commonQuestionData here, unlike the property name.
     */
    override fun toString(): String {
        return "HiPageResponse(resultCode=$resultCode, " +
                "recordCount=$recordCount, " +
                "pageCount=$pageCount, " +
                "commonQuestionData=$commonQuesttionData)"
    }
}
