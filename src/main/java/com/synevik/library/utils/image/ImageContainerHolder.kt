package com.synevik.library.utils.image

/** Marks a view or holder that shows loaded images, so image loads can be tied to it. */
interface ImageContainerHolder
