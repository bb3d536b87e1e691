package com.app.foodmandu.mvpArch.feature.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.foodmandu.R

/**
 * The More tab: feedback, the info pages, call and chat, the social pages, then version and copyright
 * of the stored app info.
 */
@Composable
fun MoreScreen() {
    val context = LocalContext.current
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // reuses it rather than creating a new one.
    val viewModel: MoreViewModel = viewModel()
    // May be null before the info is loaded; the social actions then receive null and both texts
    // are empty.
    val appInfo = viewModel.firstValue.value
    // rememberScrollState keeps the scroll offset across recompositions.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        MoreMenuItem(R.drawable.ic_more_feedback, stringResource(R.string.label_feedback), MoreMenuAction(context))
        MoreMenuItem(R.drawable.ic_more_faq, stringResource(R.string.label_faqs), FaqAction(context))
        MoreMenuItem(R.drawable.ic_more_about, stringResource(R.string.label_aboutUs), AboutUsAction(context))
        MoreMenuItem(R.drawable.ic_more_delivery, stringResource(R.string.label_deliveryCharge), DeliveryAction(context))
        MoreMenuItem(R.drawable.ic_more_terms, stringResource(R.string.label_termsAndConditions), TermsAction(context))
        MoreMenuItem(R.drawable.ic_more_privacy, stringResource(R.string.label_privacyPolicy), PrivacyAction(context))
        MoreMenuItem(R.drawable.ic_more_call, stringResource(R.string.label_callUs), CallAction(context))
        // Passing 16 and 16 here gives the chat row the same padding as the rows above it.
        SizedMoreMenuItem(R.drawable.ic_more_chat, stringResource(R.string.label_chatWithUs), SyneVikChatAction(context), 16f, 16f)
        // SpaceEvenly puts equal gaps around the six icons, including at both ends.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            MoreIconItem(R.drawable.ic_more_facebook, FacebookAction(context, appInfo))
            MoreIconItem(R.drawable.ic_more_twitter, TwitterAction(context, appInfo))
            MoreIconItem(R.drawable.ic_more_instagram, InstagramAction(context, appInfo))
            MoreIconItem(R.drawable.ic_more_linkedin, LinkedinAction(context, appInfo))
            MoreIconItem(R.drawable.ic_more_tiktok, TiktokAction(context, appInfo))
            MoreIconItem(R.drawable.ic_more_youtube, YoutubeAction(context, appInfo))
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = appInfo?.version ?: "",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
        )
        Text(
            text = appInfo?.copyright ?: "",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}

/** A social page's icon; a tap runs onClick. */
@Composable
fun MoreIconItem(resId: Int, onClick: () -> Unit) {
    // A null contentDescription means accessibility services do not announce the icon.
    Image(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = Modifier.size(32.dp).clickable(onClick = onClick)
    )
}

/** A menu row: icon and title; a tap runs onClick. */
@Composable
fun MoreMenuItem(resId: Int, title: String, onClick: () -> Unit) {
    SizedMoreMenuItem(resId, title, onClick, 16f, 16f)
}

/** A menu row with the given start and end padding, in dp. */
@Composable
fun SizedMoreMenuItem(resId: Int, title: String, onClick: () -> Unit, startPadding: Float, endPadding: Float) {
    // clickable comes before padding, so the whole row takes taps, padding included; a 24 dp icon
    // with 12 dp above and below gives a target at least 48 dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = startPadding.dp, end = endPadding.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(resId), contentDescription = null, modifier = Modifier.size(24.dp))
        // The title starts 16 dp after the 24 dp icon.
        Text(text = title, modifier = Modifier.padding(start = 16.dp))
    }
}
