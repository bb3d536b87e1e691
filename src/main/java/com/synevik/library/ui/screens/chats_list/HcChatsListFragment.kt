package com.synevik.library.ui.screens.chats_list

import androidx.fragment.app.Fragment

/** The list of the customer's chats, hosted by the chats tab. */
internal class HcChatsListFragment : Fragment()
