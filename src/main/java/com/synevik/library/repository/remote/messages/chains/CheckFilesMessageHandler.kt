/*
 * Checks every attached file before the message goes further down the chain. Each file needs a URI
 * whose size is not above MAX_FILE_SIZE. The first file that fails emits a MessageError for the
 * message's chat and uuid, and the handler returns false. When every file passes, or files is null
 * or empty, the message goes to the next handler.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CheckFilesMessageHandler(
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any {
        logger.debug(TAG, "check files size")
        model.files?.forEach {
            it.uri?.let { uri ->
                if (uri.size > MAX_FILE_SIZE) {
                    logger.debug(TAG, "file size is too big")
                    flow.emit(
                        MessagesSender.SendEvent.MessageError(
                            model.chatId, model.uuid, FileSizeException()
                        )
                    )
                    // This return leaves handle itself from inside the inline forEach and let, so
                    // later files are not checked.
                    return false
                }
            } ?: run {
                logger.debug(TAG, "file uri is null")
                flow.emit(
                    MessagesSender.SendEvent.MessageError(
                        model.chatId, model.uuid, OpenFileException()
                    )
                )
                return false
            }
        }
        return super.handle(model, flow, owner)
    }

    private companion object {
        const val TAG = "BaseMessageHandler"
        const val MAX_FILE_SIZE = 16194304
    }
}
