/*
 * Empty CoilStore implementation passed to CoilImagesPlugin's constructor.
 */
package com.synevik.library.utils.text

class CoilStoreImpl : CoilImagesPlugin.CoilStore
