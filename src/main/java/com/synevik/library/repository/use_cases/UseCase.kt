package com.synevik.library.repository.use_cases

/**
 * Marks the SDK's use cases, each a single piece of work built by the Koin modules.
 */
internal interface UseCase
