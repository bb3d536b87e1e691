/*
 * Suspending I-to-O conversion; listMap maps each element in order.
 */
package com.synevik.library.utils

internal interface Mapper<I, O> {
    suspend fun map(model: I): O
    suspend fun listMap(list: List<I>): List<O> {
        return list.map {
            map(it)
        }
    }
}
