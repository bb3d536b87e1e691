/*
 * Turns a server customer into a user model, taking the role from the customer's type and the
 * initials from initialsOf, which uppercases the first letter of up to two space-separated words.
 */
package com.synevik.library.repository.models.mappers.user_model

import com.synevik.library.repository.models.remote.chats.chat_list_item.NCustomer
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.Mapper

internal class NCustomerToHcUserModelMapper : Mapper<NCustomer, HcUserModel> {
    /**
     * Null blocked and online flags count as false, and a null name gives an empty name with empty
     * initials.
     */
    override suspend fun map(model: NCustomer): HcUserModel = HcUserModel(
        id = model.id,
        name = model.name.orEmpty(),
        initials = initialsOf(model.name),
        email = model.email,
        phone = model.phone,
        avatar = model.avatar,
        role = model.type,
        isBlocked = model.blocked == true,
        isOnline = model.online == true,
    )
}

/** The first letters of the first two words, e.g. "Ann Lee" gives "AL". */
internal fun initialsOf(name: String?): String =
    name.orEmpty().split(' ').filter { it.isNotBlank() }.take(2)
        .joinToString("") { it.first().uppercase() }
