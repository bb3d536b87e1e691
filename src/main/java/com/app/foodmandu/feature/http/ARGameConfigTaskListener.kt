/*
 * Listener type for tasks that produce an ARPreResult.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.model.ar.ARPreResult
import com.app.foodmandu.util.responseHandler.TaskListener

class ARGameConfigTaskListener : TaskListener<ARPreResult>
