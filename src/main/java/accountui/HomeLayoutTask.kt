/*
 * Runs one of several background jobs chosen by taskId, reading its inputs from five untyped
 * constructor slots that each branch casts to its own types. Four branches (0, 3, 4 and the
 * default) rebuild the locally stored home layout from a HomePageLayoutResponse. They clear every
 * related record, then save HomeInfo, each layout with its see-more setting, links, items and
 * sliders, and each category with its sliders. Each record is saved after the records whose ids it
 * stores. Those branches differ mainly in which presenter receives each item and which runnable
 * reports the result on the UI thread, and each brackets its work with LayoutSaveResultTask(29)
 * posts to the handler. Task 1 fetches a JSON document over HTTP, writes one field into a shared
 * Ref and signals a Condition under a ReentrantLock, while task 2 runs a function inside a trace
 * section and reports its outcome to a LiveData and a future completer.
 */
package accountui

import android.os.Handler
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.tracing.Trace
import androidx.work.Operation
import androidx.work.Tracer
import app.cart.callbacks.DispatchRunnable
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.feature.homeCategories.CategoryListPresenter
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.ResItemSlider
import com.app.foodmandu.model.SeeMoreSetting
import com.app.foodmandu.model.SliderObj
import com.app.foodmandu.model.listener.CategoryItem
import com.app.foodmandu.model.response.HomeInfo
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.util.LocationPreference
import com.facebook.internal.security.OidcSecurityUtil
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import tasks.LayoutSaveResultTask

/**
 * Holds the inputs of one job in untyped slots; run() casts each slot to the type its branch
 * needs, so a mismatched argument fails with ClassCastException at the cast. In the layout
 * branches, response is a nullable HomePageLayoutResponse, activity the host screen, presenter the
 * object that stores each item, callback a value handed on unread to the result runnable, and
 * handler an android Handler. Task 1 puts a URL, a result holder, a key, a lock and a Condition in
 * these slots; task 2 puts a Tracer, a label, a function, a LiveData and a completer.
 */
class HomeLayoutTask(
    val handler: Any?,
    val response: Any?,
    val presenter: Any?,
    val activity: Any?,
    val callback: Any?,
    val taskId: Int
) : Runnable {
    // taskId selects the job; the meaning of the other fields depends on it
    override fun run() {
        // Any taskId other than 0 to 4 falls to the else branch, which treats the slots as a
        // splash-screen layout save; no value is ignored.
        when (taskId) {
            // Before the other slots are cast, a LayoutSaveResultTask(29) is posted to the
            // handler. A run that reaches either the early return or the end posts a second one,
            // so a normal run queues two: one before the work and one after the result runnable
            // has been passed to runOnUiThread.
            0 -> {
                (handler as Handler).post(LayoutSaveResultTask(29))
                // These casts sit outside the try, so a slot of the wrong type throws out of run()
                // instead of reaching the failure callback, and the closing post is not made.
                val activity1 = activity as FragmentActivity
                // callback is never read here; it is passed through as the second argument of
                // every LayoutSaveResultTask result below.
                val presenter1 = callback
                // Only the cast to the nullable type is checked here; a null response is accepted
                // and handled just below.
                val response1 = response as HomePageLayoutResponse?
                val presenter2 = presenter as AccountPresenter

                // Every Exception thrown inside this block, whether from the deletes, the model
                // saves or the presenter, lands in the single catch below, which reports status 0
                // with the exception message. Records already deleted or written before the throw
                // stay as they are, and nothing here undoes them.
                try {
                    // A null response posts this failure callback and the closing post, then ends
                    // the run without touching the tables.
                    if (response1 == null) {
                        // The cached location is cleared only on this null-response path; a
                        // successful save leaves it unchanged.
                        LocationPreference.cachedLocation = null
                        // The resource id is passed to getString as it stands, and the resulting
                        // text becomes the failure message.
                        activity1.getString(2132018180).also {
                            // Status 0 with a message is the same shape the catch block sends, so
                            // a null response and a thrown exception produce the same kind of
                            // LayoutSaveResultTask, differing only in the text.
                            activity1.runOnUiThread(LayoutSaveResultTask(0, presenter1, it))
                        }
                        // The return below leaves the try before the closing post at the end of
                        // the branch, so this path makes its own second post.
                        handler.post(LayoutSaveResultTask(29))
                        return
                    }

                    // All six record kinds are cleared before anything is written, so each run
                    // replaces the stored layout instead of adding to it. Links are written only
                    // as children of see-more settings and items, and clearing them here keeps
                    // them from outliving those parents.
                    SeeMoreSetting.deleteAll()
                    ResItemSlider.deleteAll()
                    HomeCategoryItems.deleteAll()
                    CategoryItem.deleteAll()
                    Link.deleteAll()
                    ReferenceItem.deleteAll()

                    // HomeInfo is cleared and written back as one fresh record, so after this step
                    // the only HomeInfo holds the new outOfService flag.
                    HomeInfo.deleteAll()
                    HomeInfo()?.apply {
                        // A missing outOfService in the response is stored as false.
                        outOfService = response1?.outOfService ?: false
                        save()
                    }

                    //For Layouts
                    val result = response1?.layouts
                    // A null layouts list skips the whole layout pass without error, and
                    // categories are still processed. For each layout, the see-more Link is saved
                    // first, then the SeeMoreSetting that stores its id, then the
                    // HomeCategoryItems row that stores the setting id, and then the items and
                    // sliders that store that row's id.
                    result?.apply {
                        repeat(size) {
                            // Elements may be null, and every field read below goes through ?. ,
                            // so a null element still produces a HomeCategoryItems row made of
                            // defaults: layoutId -1, displayOrder 0, and empty title, tagline and
                            // ratio.
                            val reference2 = this[it]
                            // doCrcHashLibTask is not saved yet because seeMoreSettingId is filled
                            // in only after the see-more setting is saved below; saving it here
                            // would store the row without that id.
                            val doCrcHashLibTask =
                                HomeCategoryItems().apply {
                                    // A missing layout id becomes -1 and a missing displayOrder
                                    // becomes 0, unlike items and categories below, whose missing
                                    // displayOrder becomes -1.
                                    layoutId = reference2?.layoutId ?: -1
                                    displayOrder = reference2?.displayOrder ?: 0
                                    // type is copied as given and may stay null, while the three
                                    // text fields below become empty strings when missing.
                                    type = reference2?.layout
                                    title = reference2?.title.orEmpty()
                                    tagLine = reference2?.tagline.orEmpty()
                                    ratio = reference2?.ratio.orEmpty()
                                }


                            val referenceSeeMore =
                                reference2?.seeMore

                            // A SeeMoreSetting is created and saved for every layout, even one
                            // without seeMore. In that case the let block is skipped, the setting
                            // is saved with only its defaults, and linkId is not assigned at all.
                            val seeMoreSetting = SeeMoreSetting().apply {
                                // The casts of action, type and keyword to String? throw
                                // ClassCastException if the response holds a non-string there, and
                                // the catch then reports the whole save as failed.
                                referenceSeeMore?.let { referenceSeeMore ->
                                    action = referenceSeeMore.action as String?
                                    type = referenceSeeMore.type as String?
                                    keyword = referenceSeeMore.keyword as String?
                                    vendorId = referenceSeeMore.vendorId ?: -1
                                    // image, icon and title are copied with no empty-string
                                    // default, unlike the Link text fields below.
                                    image = referenceSeeMore.image
                                    icon = referenceSeeMore.icon
                                    title = referenceSeeMore.title

                                    // When the see-more block has a link, that Link is saved first
                                    // so its id can go into linkId before the setting itself is
                                    // saved; the ?: run branch below sets -1 when there is no
                                    // link.
                                    val seeMoreLink =
                                        referenceSeeMore.link
                                    seeMoreLink?.let {
                                        val link = Link().apply {
                                            vendor_id =
                                                seeMoreLink.vendorId ?: -1
                                            menu_id =
                                                seeMoreLink.menuId ?: -1
                                            // For see-more links, layoutName is filled from the
                                            // link's layoutId, whereas item links below take it
                                            // from layoutName.
                                            layoutName = seeMoreLink.layoutId
                                            type =
                                                seeMoreLink.type.orEmpty()
                                            keyword =
                                                seeMoreLink.keyword.orEmpty()
                                            action =
                                                seeMoreLink.action.orEmpty()
                                            category_id =
                                                seeMoreLink.categoryId ?: -1
                                            url = seeMoreLink.url.orEmpty()
                                        }
                                        // save() may return null, and in that case the id read
                                        // from the Link object after saving is used instead.
                                        // Either way, linkId is set before SeeMoreSetting::save
                                        // runs at the end of this apply chain.
                                        val savedLinkId = link.save()

                                        if (savedLinkId != null)
                                            linkId = savedLinkId

                                        else {
                                            linkId = link.id.toLong()
                                        }
                                    } ?: run {
                                        // -1 marks a see-more setting whose block exists but
                                        // carries no link.
                                        linkId = -1L

                                    }
                                }
                            }.apply(SeeMoreSetting::save)

                            // The setting has already been saved by apply(SeeMoreSetting::save),
                            // so its id is read after saving and converted to Long for the layout
                            // row.
                            doCrcHashLibTask.seeMoreSettingId = seeMoreSetting.id.toLong()

                            // The value returned by save() becomes homeCategorydtoId of every item
                            // and slider of this layout, so it has to be obtained before either
                            // loop runs.
                            val obtainId = doCrcHashLibTask.save()

                            // A null items list is treated as empty, so the item loop is skipped.
                            val itemList =
                                reference2?.items
                                    ?: listOf()


                            if (itemList.isNotEmpty()) {
                                repeat(itemList.size) {
                                    // t may be null. The ?. reads below then give an item made of
                                    // defaults: empty strings, -1 for displayOrder, menuId and
                                    // vendorId, 0 for layoutItemId, linkId -1, and featured left
                                    // at whatever ReferenceItem starts with.
                                    val t = itemList[it]

                                    val referenceItem = ReferenceItem().apply {
                                        homeCategorydtoId = obtainId
                                        subtitle2 = t?.subtitle2.orEmpty()
                                        title = t?.title.orEmpty()
                                        subtitle1 = t?.subtitle1.orEmpty()
                                        subtitle3 = t?.subtitle3.orEmpty()
                                        type = t?.type.orEmpty()
                                        imageUrl = t?.image.orEmpty()
                                        displayOrder = t?.displayOrder ?: -1
                                        // featured is stored as an Int, so true becomes 1 and
                                        // false becomes 0, while a missing value leaves the field
                                        // unassigned instead of writing 0.
                                        t?.featured?.let { isFeatured ->
                                            featured = if (isFeatured) 1 else 0
                                        }
                                        menuId = t?.menuId ?: -1
                                        vendorId = t?.vendorId ?: -1
                                        logo = t?.logo.orEmpty()
                                        extraInfo1 = t?.extraInfo1.orEmpty()
                                        extraInfo2 = t?.extraInfo2.orEmpty()
                                        // layoutItemId defaults to 0, not -1 like the other ids in
                                        // this block.
                                        layoutItemId = t?.layoutItemId ?: 0
                                        // An item link is saved before the item so its id can go
                                        // into linkId; an item without a link gets -1.
                                        val link =
                                            t?.link

                                        if (link != null) {
                                            // Item links carry two fields that see-more links do
                                            // not, menuCategoryId and orderId, and both default to
                                            // -1.
                                            val myLink = Link().apply {
                                                vendor_id =
                                                    link.vendorId ?: -1
                                                menu_id =
                                                    link.menuId ?: -1
                                                layoutName = link.layoutName.orEmpty()
                                                type =
                                                    link.type.orEmpty()
                                                keyword =
                                                    link.keyword.orEmpty()
                                                action =
                                                    link.action.orEmpty()
                                                category_id =
                                                    link.categoryId ?: -1
                                                url = link.url.orEmpty()
                                                menuCategoryId =
                                                    link.menuCategoryId ?: -1
                                                orderId = link.orderId ?: -1
                                            }
                                            // As with the see-more link, a null result from save()
                                            // falls back to the id read from the Link after
                                            // saving.
                                            val savedLinkId = myLink.save()
                                            if (savedLinkId != null)
                                                linkId = savedLinkId
                                            else
                                                linkId = myLink.id.toLong()
                                        } else {
                                            linkId = -1L
                                        }
                                    }
                                    // The item is saved before the presenter call, so
                                    // referenceItem.id is read after saving.
                                    referenceItem.save()
                                    // AccountPresenter.saveAccountItem receives the raw response
                                    // item t, which may be null, along with the stored id. Any
                                    // exception it throws skips the remaining items, layouts and
                                    // categories and goes to the catch.
                                    presenter2.saveAccountItem(t, referenceItem.id)
                                }
                            }

                            // A null sliders list is treated as empty.
                            val sliders: List<SliderObj?> =
                                reference2?.sliders
                                    ?: emptyList()

                            if (sliders.isNotEmpty()) {
                                repeat(sliders.size) {
                                    val slider: SliderObj? = sliders[it]
                                    // Layout sliders take their vendor and menu ids straight from
                                    // the slider object, -1 when missing, and are tied to the
                                    // layout through obtainId; category sliders further down read
                                    // those ids from the slider's link instead.
                                    ResItemSlider().apply {
                                        homeCategorydtoId = obtainId
                                        targetVendorId = slider?.vendorId ?: -1
                                        targetMenuId = slider?.menuId ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                    }.save()
                                }
                            }
                        }
                    }

                    //For Categories
                    val categories = response1?.categories
                    // Categories are written after all layouts and independently of them; a null
                    // categories list skips this pass.
                    categories?.apply {

                        repeat(size) {
                            val result = this[it]
                            // A category with a missing id or displayOrder gets -1 for each, and a
                            // missing featured flag is stored as true.
                            val categoryItem = CategoryItem().apply {
                                categoryId = result?.id ?: -1
                                displayOrder = result?.displayOrder ?: -1
                                title = result?.title.orEmpty()
                                icon = result?.icon.orEmpty()
                                menuIcon = result?.menuIcon.orEmpty()
                                isFeatured = result?.featured ?: true
                                // Null vendor or placement lists are stored as empty lists through
                                // the setters.
                                setVendors(result?.vendors ?: emptyList())
                                setPlacements(result?.placements ?: emptyList())
                            }
                            // The category is saved before its sliders because each slider stores
                            // categoryItem.id as its homeCategorydtoId.
                            categoryItem.save()
                            val slidersCat = result?.sliders ?: emptyList()

                            if (slidersCat.isNotEmpty()) {
                                repeat(slidersCat.size) {
                                    val slider = slidersCat[it]
                                    ResItemSlider().apply {
                                        // The same homeCategorydtoId field holds a
                                        // HomeCategoryItems id for layout sliders and a
                                        // CategoryItem id here, so the field alone does not tell
                                        // which kind of parent a slider row belongs to.
                                        homeCategorydtoId = categoryItem.id
                                        // targetVendorId comes from the slider's link, converted
                                        // with toInt(); a missing link or vendor_id gives -1.
                                        targetVendorId = slider?.link?.vendor_id?.toInt() ?: -1
                                        // The slider's own menuId only decides whether a value is
                                        // taken. If menuId is null the result is -1; otherwise it
                                        // is link.menu_id as an Int, or -1 when the link or its
                                        // menu_id is missing. For example, menuId 5 with
                                        // link.menu_id 12 stores 12, while menuId null with
                                        // link.menu_id 12 stores -1.
                                        targetMenuId = slider?.menuId?.let { slider?.link?.menu_id?.toInt()
                                            ?: -1 } ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                        // action and keyword are copied from the link and stay
                                        // null when the link or the field is missing.
                                        action = slider?.link?.action
                                        keyword = slider?.link?.keyword
                                    }.save()
                                }
                            }
                        }

                    }

                    // Status 200 with an empty message is sent only after every layout and
                    // category has been saved without an exception; runOnUiThread runs it on the
                    // UI thread.
                    activity1.runOnUiThread(
                        LayoutSaveResultTask(
                            200,
                            presenter1,
                            ""
                        )
                    )
                } catch (accountException: Exception) {
                    // The stack trace is printed, and the exception message, which may be null, is
                    // passed on as the failure text with status 0.
                    accountException.printStackTrace()
                    val accountMessage = accountException.message
                    activity1.runOnUiThread(
                        LayoutSaveResultTask(
                            0,
                            presenter1,
                            accountMessage
                        )
                    )
                }

                // This closing post runs after either the success or the failure runnable has been
                // handed to runOnUiThread; the null-response path has already made its own post
                // and returned.
                handler.post(LayoutSaveResultTask(29))
            }
            // Fetches a JSON document from a URL, stores one of its string fields in a shared
            // holder, and then wakes a thread waiting on a Condition. The URL comes from handler,
            // the holder from response, the key from presenter, the lock from activity and the
            // Condition from callback.
            1 -> {
                // jsonObject holds the Condition that is signalled once the fetch ends, whether it
                // succeeded or not.
                val jsonObject = callback as Condition
                val outKid = handler as URL
                // The result goes back through this Ref because run() returns nothing; the holder
                // is left unchanged when the fetch or the parse fails.
                val outKidKey = response as Ref.ObjectRef<String?>
                val keyId = presenter as String
                val lock = activity as ReentrantLock

                // The connection is created before the try so that the finally block can
                // disconnect it on every outcome.
                val conn = outKid.openConnection() as HttpURLConnection
                try {
                    // The whole body is read as one string. An HTTP error status makes
                    // HttpURLConnection.getInputStream throw, which leads to the catch.
                    val jsonResponse =
                        conn.getInputStream()
                            .bufferedReader()
                            .readText()
                    conn.getInputStream().close()
                    val obj = JSONObject(jsonResponse)
                    // optString returns an empty string, not null, when the key is missing, so a
                    // document without the key stores an empty string in the holder. A body that
                    // is not a JSON object makes the JSONObject constructor throw, which leaves
                    // the holder unchanged.
                    outKidKey.element = obj.optString(keyId)
                } catch (ignored: Exception) {
                    // Failures are only logged at debug level, tagged with the OidcSecurityUtil
                    // class name, with a fixed fallback text when the exception has no message.
                    Log.d(
                        OidcSecurityUtil::class.java.name,
                        ignored.message ?: "Error getting public key"
                    )
                } finally {
                    // The finally block runs on every outcome, so the connection is closed and the
                    // Condition signalled whether or not a value was stored.
                    conn.disconnect()
                    // Condition.signal must be called while holding the lock the Condition belongs
                    // to. withLock takes that lock and releases it around the call, and signal
                    // wakes at most one waiting thread.
                    lock.withLock {
                        jsonObject.signal()
                    }
                }
            }
            // Runs a function inside an optional trace section and reports its outcome twice: as
            // an Operation.State posted to a LiveData and as the result of a
            // CallbackToFutureAdapter completer.
            2 -> {
                val label = response as String
                val function0 = presenter as () -> Unit
                val futureStub = activity as MutableLiveData<Operation.State>
                val completer =
                    callback as CallbackToFutureAdapter.Completer<Operation.State>
                val tracer = handler as Tracer

                // Trace.isEnabled is read once, so endSection is called only when beginSection
                // was, even if tracing is switched on or off while the function runs.
                val tracingEnabled = Trace.isEnabled()
                try {
                    if (tracingEnabled) tracer.beginSection(label)
                    // The inner try catches Throwable, errors included, so a failing function
                    // never escapes run(); the outer finally only closes the trace section.
                    try {
                        function0()
                        // postValue hands the state to the main thread, while completer.set
                        // completes the future directly on this thread; the LiveData update is
                        // queued first.
                        futureStub.postValue(Operation.SUCCESS)
                        completer.set(Operation.SUCCESS)
                    } catch (throwable: Throwable) {
                        // A failing function yields Operation.State.FAILURE carrying the
                        // throwable, and the same throwable completes the future exceptionally.
                        futureStub.postValue(Operation.State.FAILURE(throwable))
                        completer.setException(throwable)
                    }
                } finally {
                    if (tracingEnabled) tracer.endSection()
                }
            }
            // Task 3 follows task 0 step for step, but saves items through
            // CategoryListPresenter.saveHomeItem and reports through DispatchRunnable with 6 as its
            // second argument.
            3 -> {
                (handler as Handler).post(LayoutSaveResultTask(29))
                // As in task 0, these casts run outside the try, so a wrong slot type ends run()
                // after the opening post and before any result callback.
                val activity1 = activity as FragmentActivity
                // callback is forwarded as the third argument of every DispatchRunnable below,
                // after the status and the fixed 6.
                val presenter1 = callback
                val response1 = response as HomePageLayoutResponse?
                val presenter2 = presenter as CategoryListPresenter

                try {
                    // As in task 0, a null response posts the failure callback and then ends the
                    // run without touching the tables.
                    if (response1 == null) {
                        // As in task 0, only this path clears the cached location.
                        LocationPreference.cachedLocation = null
                        activity1.getString(2132018180).also {
                            // The failure report here is DispatchRunnable(0, 6, callback, message)
                            // rather than LayoutSaveResultTask; the success and catch paths below
                            // use the same 6.
                            activity1.runOnUiThread(DispatchRunnable(0, 6, presenter1, it))
                        }
                        handler.post(LayoutSaveResultTask(29))
                        return
                    }

                    // The same six record kinds are cleared as in task 0, so whichever of these
                    // layout branches ran last decides what is stored.
                    SeeMoreSetting.deleteAll()
                    ResItemSlider.deleteAll()
                    HomeCategoryItems.deleteAll()
                    CategoryItem.deleteAll()
                    Link.deleteAll()
                    ReferenceItem.deleteAll()

                    HomeInfo.deleteAll()
                    // save() is called on the result of apply rather than inside it, which still
                    // leaves a single HomeInfo record.
                    HomeInfo().apply {
                        outOfService = response1?.outOfService ?: false
                    }.save()

                    //For Layouts
                    val result = response1?.layouts
                    // Layouts are written in the same order as task 0: see-more Link,
                    // SeeMoreSetting, HomeCategoryItems, then items with their links, then
                    // sliders.
                    result?.apply {
                        repeat(size) {
                            val reference2 = this[it]
                            val doCrcHashLibTask =
                                HomeCategoryItems().apply {
                                    // The defaults match task 0: layoutId -1, displayOrder 0, and
                                    // empty title, tagline and ratio.
                                    layoutId = reference2?.layoutId ?: -1
                                    displayOrder = reference2?.displayOrder ?: 0
                                    type = reference2?.layout
                                    title = reference2?.title.orEmpty()
                                    tagLine = reference2?.tagline.orEmpty()
                                    ratio = reference2?.ratio.orEmpty()
                                }


                            val referenceSeeMore =
                                reference2?.seeMore

                            // A layout without seeMore still gets a saved SeeMoreSetting holding
                            // only defaults, and linkId is not assigned.
                            val seeMoreSetting = SeeMoreSetting().apply {
                                referenceSeeMore?.let { referenceSeeMore ->
                                    action = referenceSeeMore.action as String?
                                    type = referenceSeeMore.type as String?
                                    keyword = referenceSeeMore.keyword as String?
                                    vendorId = referenceSeeMore.vendorId ?: -1
                                    image = referenceSeeMore.image
                                    icon = referenceSeeMore.icon
                                    title = referenceSeeMore.title

                                    val seeMoreLink =
                                        referenceSeeMore.link
                                    seeMoreLink?.let {
                                        val lnk = Link().apply {
                                            vendor_id =
                                                seeMoreLink.vendorId ?: -1
                                            menu_id =
                                                seeMoreLink.menuId ?: -1
                                            // As in task 0, the see-more link's layoutName is
                                            // taken from layoutId.
                                            layoutName = seeMoreLink.layoutId
                                            type =
                                                seeMoreLink.type.orEmpty()
                                            keyword =
                                                seeMoreLink.keyword.orEmpty()
                                            action =
                                                seeMoreLink.action.orEmpty()
                                            category_id =
                                                seeMoreLink.categoryId ?: -1
                                            url = seeMoreLink.url.orEmpty()
                                        }
                                        // A null id from save() falls back to lnk.id converted to
                                        // Long.
                                        val savedLinkId = lnk.save()

                                        if (savedLinkId != null)
                                            linkId = savedLinkId

                                        else {
                                            linkId = lnk.id.toLong()
                                        }
                                    } ?: run {
                                        linkId = -1L

                                    }
                                }
                            }.apply(SeeMoreSetting::save)

                            // The id is read after the setting was saved by the apply chain above
                            // and is stored before the layout row is saved.
                            doCrcHashLibTask.seeMoreSettingId = seeMoreSetting.id.toLong()

                            // obtainId ties each item and slider of this layout to its
                            // HomeCategoryItems row.
                            val obtainId = doCrcHashLibTask.save()

                            val itemList =
                                reference2?.items
                                    ?: listOf()


                            if (itemList.isNotEmpty()) {
                                repeat(itemList.size) {
                                    val t = itemList[it]

                                    // Item fields use the same defaults as task 0. For instance,
                                    // an item whose response object is null is saved with empty
                                    // texts, displayOrder -1, vendorId -1, layoutItemId 0 and
                                    // linkId -1.
                                    val referenceItem = ReferenceItem().apply {
                                        homeCategorydtoId = obtainId
                                        subtitle2 = t?.subtitle2.orEmpty()
                                        title = t?.title.orEmpty()
                                        subtitle1 = t?.subtitle1.orEmpty()
                                        subtitle3 = t?.subtitle3.orEmpty()
                                        type = t?.type.orEmpty()
                                        imageUrl = t?.image.orEmpty()
                                        displayOrder = t?.displayOrder ?: -1
                                        t?.featured?.let { isFeatured ->
                                            featured = if (isFeatured) 1 else 0
                                        }
                                        menuId = t?.menuId ?: -1
                                        vendorId = t?.vendorId ?: -1
                                        logo = t?.logo.orEmpty()
                                        extraInfo1 = t?.extraInfo1.orEmpty()
                                        extraInfo2 = t?.extraInfo2.orEmpty()
                                        layoutItemId = t?.layoutItemId ?: 0
                                        val extLink =
                                            t?.link
                                        // Like task 0, this item link does not set productId; only
                                        // task 4 copies it.
                                        if (extLink != null) {
                                            val myLink = Link().apply {
                                                vendor_id =
                                                    extLink.vendorId ?: -1
                                                menu_id =
                                                    extLink.menuId ?: -1
                                                layoutName = extLink.layoutName.orEmpty()
                                                type =
                                                    extLink.type.orEmpty()
                                                keyword =
                                                    extLink.keyword.orEmpty()
                                                action =
                                                    extLink.action.orEmpty()
                                                category_id =
                                                    extLink.categoryId ?: -1
                                                url = extLink.url.orEmpty()
                                                menuCategoryId =
                                                    extLink.menuCategoryId ?: -1
                                                orderId = extLink.orderId ?: -1
                                            }
                                            val savedLinkId = myLink.save()
                                            if (savedLinkId != null) linkId = savedLinkId
                                            else linkId = myLink.id.toLong()
                                        } else {
                                            linkId = -1L

                                        }
                                    }
                                    // Saving first means saveHomeItem receives the id read after
                                    // the item was saved.
                                    referenceItem.save()
                                    // CategoryListPresenter.saveHomeItem gets the raw item t,
                                    // which may be null, and the item's id. An exception from it
                                    // goes to the catch and stops the remaining writes.
                                    presenter2.saveHomeItem(t, referenceItem.id)
                                }
                            }

                            val sliders: List<SliderObj?> =
                                reference2?.sliders
                                    ?: emptyList()
                            // Layout sliders here also take vendorId and menuId from the slider
                            // itself, defaulting to -1.
                            if (sliders.isNotEmpty()) {
                                repeat(sliders.size) {
                                    val slider = sliders[it]
                                    ResItemSlider().apply {
                                        homeCategorydtoId = obtainId
                                        targetVendorId = slider?.vendorId ?: -1
                                        targetMenuId = slider?.menuId ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                    }.save()
                                }
                            }
                        }
                    }

                    //For Categories
                    val categories = response1?.categories

                    // Categories are processed exactly as in task 0, after all layouts.
                    categories?.apply {
                        repeat(size) {
                            val result = this[it]
                            val categoryItem = CategoryItem().apply {
                                categoryId = result?.id ?: -1
                                displayOrder = result?.displayOrder ?: -1
                                title = result?.title.orEmpty()
                                icon = result?.icon.orEmpty()
                                menuIcon = result?.menuIcon.orEmpty()
                                // A missing featured flag is stored as true.
                                isFeatured = result?.featured ?: true
                                setVendors(result?.vendors ?: emptyList())
                                setPlacements(result?.placements ?: emptyList())
                            }
                            categoryItem.save()
                            val slidersCat = result?.sliders ?: emptyList()

                            if (slidersCat.isNotEmpty()) {
                                repeat(slidersCat.size) {
                                    val slider = slidersCat[it]
                                    ResItemSlider().apply {
                                        // As in task 0, category sliders reuse homeCategorydtoId
                                        // for the CategoryItem id.
                                        homeCategorydtoId = categoryItem.id
                                        targetVendorId = slider?.link?.vendor_id?.toInt() ?: -1
                                        // Worked cases: slider.menuId 3 with link.menu_id 40
                                        // stores 40; slider.menuId 3 with no link stores -1;
                                        // slider.menuId null stores -1 whatever the link holds.
                                        targetMenuId = slider?.menuId?.let { slider?.link?.menu_id?.toInt()
                                            ?: -1 } ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                        action = slider?.link?.action
                                        keyword = slider?.link?.keyword
                                    }.save()
                                }
                            }
                        }
                    }

                    // Success is DispatchRunnable(200, 6, callback, ""), sent only when no
                    // exception reached the catch.
                    activity1.runOnUiThread(
                        DispatchRunnable(
                            200,
                            6,
                            presenter1,
                            ""
                        )
                    )
                } catch (homeLayoutException: Exception) {
                    // A thrown exception yields DispatchRunnable(0, 6, callback, message), where
                    // the message may be null.
                    homeLayoutException.printStackTrace()
                    val homeMessage = homeLayoutException.message
                    activity1.runOnUiThread(
                        DispatchRunnable(
                            0,
                            6,
                            presenter1,
                            homeMessage
                        )
                    )
                }

                // The closing post is reached after either result has been handed to
                // runOnUiThread.
                handler.post(LayoutSaveResultTask(29))
            }
            // Task 4 follows task 0 but uses HomePresenter.saveHomeItem and DispatchRunnable with 8
            // as its second argument. It also copies productId into each item's Link.
            4 -> {
                (handler as Handler).post(LayoutSaveResultTask(29))
                // The slot layout is the same as task 0, with a HomePresenter in presenter, and
                // the casts again sit before the try.
                val activity1 = activity as FragmentActivity
                val presenter1 = callback
                val response1 = response as HomePageLayoutResponse?
                val presenter2 = presenter as HomePresenter

                try {
                    // A null response clears the cached location, reports DispatchRunnable(0, 8,
                    // callback, text) with the resource string, makes its own closing post and
                    // returns.
                    if (response1 == null) {
                        LocationPreference.cachedLocation = null
                        activity1.getString(2132018180).also {
                            activity1.runOnUiThread(DispatchRunnable(0, 8, presenter1, it))
                        }
                        handler.post(LayoutSaveResultTask(29))
                        return
                    }

                    // These are the same records the other layout branches clear and write.
                    SeeMoreSetting.deleteAll()
                    ResItemSlider.deleteAll()
                    HomeCategoryItems.deleteAll()
                    CategoryItem.deleteAll()
                    Link.deleteAll()
                    ReferenceItem.deleteAll()

                    HomeInfo.deleteAll()
                    // As in task 0, HomeInfo is saved from inside apply as a single fresh record.
                    HomeInfo()?.apply {
                        outOfService = response1?.outOfService ?: false
                        save()
                    }

                    //For Layouts
                    val result = response1?.layouts
                    // A null layouts list skips straight to the categories.
                    result?.apply {
                        repeat(size) {
                            val reference2 = this[it]
                            val doCrcHashLibTask =
                                HomeCategoryItems().apply {
                                    layoutId = reference2?.layoutId ?: -1
                                    displayOrder = reference2?.displayOrder ?: 0
                                    type = reference2?.layout
                                    title = reference2?.title.orEmpty()
                                    tagLine = reference2?.tagline.orEmpty()
                                    ratio = reference2?.ratio.orEmpty()
                                }


                            val referenceSeeMore =
                                reference2?.seeMore

                            // The see-more handling is unchanged from task 0, and productId is not
                            // copied for see-more links.
                            val seeMoreSetting = SeeMoreSetting().apply {
                                referenceSeeMore?.let { referenceSeeMore ->
                                    action = referenceSeeMore.action as String?
                                    type = referenceSeeMore.type as String?
                                    keyword = referenceSeeMore.keyword as String?
                                    vendorId = referenceSeeMore.vendorId ?: -1
                                    image = referenceSeeMore.image
                                    icon = referenceSeeMore.icon
                                    title = referenceSeeMore.title

                                    val seeMoreLink =
                                        referenceSeeMore.link
                                    seeMoreLink?.let {
                                        val link = Link().apply {
                                            vendor_id =
                                                seeMoreLink.vendorId ?: -1
                                            menu_id =
                                                seeMoreLink.menuId ?: -1
                                            layoutName = seeMoreLink.layoutId
                                            type =
                                                seeMoreLink.type.orEmpty()
                                            keyword =
                                                seeMoreLink.keyword.orEmpty()
                                            action =
                                                seeMoreLink.action.orEmpty()
                                            category_id =
                                                seeMoreLink.categoryId ?: -1
                                            url = seeMoreLink.url.orEmpty()
                                        }
                                        // linkId takes save()'s result when it is not null, and
                                        // otherwise the Link's id as a Long.
                                        val savedLinkId = link.save()

                                        if (savedLinkId != null)
                                            linkId = savedLinkId

                                        else {
                                            linkId = link.id.toLong()
                                        }
                                    } ?: run {
                                        linkId = -1L

                                    }
                                }
                            }.apply(SeeMoreSetting::save)

                            doCrcHashLibTask.seeMoreSettingId = seeMoreSetting.id.toLong()

                            // Every item and slider of this layout refers back to obtainId.
                            val obtainId = doCrcHashLibTask.save()

                            val itemList =
                                reference2?.items
                                    ?: listOf()


                            if (itemList.isNotEmpty()) {
                                repeat(itemList.size) {
                                    val t = itemList[it]

                                    // ReferenceItem fields and their defaults match task 0.
                                    val referenceItem = ReferenceItem().apply {
                                        homeCategorydtoId = obtainId
                                        subtitle2 = t?.subtitle2.orEmpty()
                                        title = t?.title.orEmpty()
                                        subtitle1 = t?.subtitle1.orEmpty()
                                        subtitle3 = t?.subtitle3.orEmpty()
                                        type = t?.type.orEmpty()
                                        imageUrl = t?.image.orEmpty()
                                        displayOrder = t?.displayOrder ?: -1
                                        t?.featured?.let { isFeatured ->
                                            featured = if (isFeatured) 1 else 0
                                        }
                                        menuId = t?.menuId ?: -1
                                        vendorId = t?.vendorId ?: -1
                                        logo = t?.logo.orEmpty()
                                        extraInfo1 = t?.extraInfo1.orEmpty()
                                        extraInfo2 = t?.extraInfo2.orEmpty()
                                        layoutItemId = t?.layoutItemId ?: 0
                                        val link =
                                            t?.link

                                        // This is the only item link that also copies productId,
                                        // defaulting to -1 when the response has none.
                                        if (link != null) {
                                            val myLink = Link().apply {
                                                vendor_id =
                                                    link.vendorId ?: -1
                                                menu_id =
                                                    link.menuId ?: -1
                                                layoutName = link.layoutName.orEmpty()
                                                type =
                                                    link.type.orEmpty()
                                                keyword =
                                                    link.keyword.orEmpty()
                                                action =
                                                    link.action.orEmpty()
                                                category_id =
                                                    link.categoryId ?: -1
                                                url = link.url.orEmpty()
                                                menuCategoryId =
                                                    link.menuCategoryId ?: -1
                                                productId =
                                                    link.productId ?: -1
                                                orderId = link.orderId ?: -1
                                            }
                                            val savedLinkId = myLink.save()
                                            if (savedLinkId != null)
                                                linkId = savedLinkId
                                            else
                                                linkId = myLink.id.toLong()
                                        } else {
                                            linkId = -1L
                                        }
                                    }
                                    // The item is saved before saveHomeItem, so the presenter
                                    // receives the id read after saving.
                                    referenceItem.save()
                                    // HomePresenter.saveHomeItem is called once per item with the
                                    // raw item, which may be null, and its stored id; an exception
                                    // here aborts the rest of the save.
                                    presenter2.saveHomeItem(t, referenceItem.id)
                                }
                            }

                            val sliders: List<SliderObj?> =
                                reference2?.sliders
                                    ?: emptyList()

                            if (sliders.isNotEmpty()) {
                                repeat(sliders.size) {
                                    val slider: SliderObj? = sliders[it]
                                    ResItemSlider().apply {
                                        homeCategorydtoId = obtainId
                                        targetVendorId = slider?.vendorId ?: -1
                                        targetMenuId = slider?.menuId ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                    }.save()
                                }
                            }
                        }
                    }

                    //For Categories
                    val categories = response1?.categories
                    // Categories and their sliders follow task 0 exactly, including true as the
                    // default for a missing featured flag.
                    categories?.apply {

                        repeat(size) {
                            val result = this[it]
                            val categoryItem = CategoryItem().apply {
                                categoryId = result?.id ?: -1
                                displayOrder = result?.displayOrder ?: -1
                                title = result?.title.orEmpty()
                                icon = result?.icon.orEmpty()
                                menuIcon = result?.menuIcon.orEmpty()
                                isFeatured = result?.featured ?: true
                                setVendors(result?.vendors ?: emptyList())
                                setPlacements(result?.placements ?: emptyList())
                            }
                            categoryItem.save()
                            val slidersCat = result?.sliders ?: emptyList()

                            if (slidersCat.isNotEmpty()) {
                                repeat(slidersCat.size) {
                                    val slider = slidersCat[it]
                                    ResItemSlider().apply {
                                        // For these sliders, homeCategorydtoId holds the
                                        // CategoryItem id.
                                        homeCategorydtoId = categoryItem.id
                                        targetVendorId = slider?.link?.vendor_id?.toInt() ?: -1
                                        targetMenuId = slider?.menuId?.let { slider?.link?.menu_id?.toInt()
                                            ?: -1 } ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                        action = slider?.link?.action
                                        keyword = slider?.link?.keyword
                                    }.save()
                                }
                            }
                        }

                    }

                    // Success is reported through DispatchRunnable with 8 as its second argument
                    // and an empty message.
                    activity1.runOnUiThread(
                        DispatchRunnable(
                            200,
                            8,
                            presenter1,
                            ""
                        )
                    )
                } catch (homeLayoutThrow: Exception) {
                    // The message handed to the failure runnable is null when the exception
                    // carries none.
                    homeLayoutThrow.printStackTrace()
                    val homeMessage = homeLayoutThrow.message
                    activity1.runOnUiThread(
                        DispatchRunnable(
                            0,
                            8,
                            presenter1,
                            homeMessage
                        )
                    )
                }

                // This is the closing post, as in the other layout branches.
                handler.post(LayoutSaveResultTask(29))
            }
            else -> {
                (handler as Handler).post(LayoutSaveResultTask(29))
                // The else branch takes a BaseMvpActivity and a SplashScreenPresenter, and reports
                // through DispatchRunnable with 9 as its second argument. Its link and category id
                // defaults are Long values (-1L).
                val activity1 = activity as BaseMvpActivity<*, *>
                // callback is passed on unchanged as the third DispatchRunnable argument.
                val presenter1 = callback
                // A null response is handled by the early return below.
                val response1 = response as HomePageLayoutResponse?
                val presenter2 = presenter as SplashScreenPresenter

                try {
                    // As in the other branches, a null response posts this failure callback and
                    // then ends the run without touching the tables.
                    if (response1 == null) {
                        // This is the same failure path as the other branches: the cached location
                        // is cleared, the resource string is reported with status 0, the closing
                        // post is made, and the run returns.
                        LocationPreference.cachedLocation = null
                        activity1.getString(2132018180).also {
                            activity1.runOnUiThread(DispatchRunnable(0, 9, presenter1, it))
                        }
                        handler.post(LayoutSaveResultTask(29))
                        return
                    }

                    // Clearing these shared records discards whatever any other layout branch
                    // stored before.
                    SeeMoreSetting.deleteAll()
                    ResItemSlider.deleteAll()
                    HomeCategoryItems.deleteAll()
                    CategoryItem.deleteAll()
                    Link.deleteAll()
                    ReferenceItem.deleteAll()

                    HomeInfo.deleteAll()
                    // One fresh HomeInfo record is created and saved after apply.
                    HomeInfo().apply {
                        outOfService = response1?.outOfService ?: false
                    }.save()

                    //For Layouts
                    val result =
                        response1?.layouts

                    // Layouts are written in the same order as before: see-more Link,
                    // SeeMoreSetting, HomeCategoryItems, items with links, then sliders.
                    result?.apply {
                        repeat(size) {
                            val reference2 = this[it]
                            val doCrcHashLibTask =
                                HomeCategoryItems().apply {
                                    layoutId = reference2?.layoutId ?: -1
                                    displayOrder = reference2?.displayOrder ?: 0
                                    type = reference2?.layout
                                    title = reference2?.title.orEmpty()
                                    tagLine = reference2?.tagline.orEmpty()
                                    ratio = reference2?.ratio.orEmpty()
                                }

                            val referenceSeeMore =
                                reference2?.seeMore

                            val seeMoreSetting = SeeMoreSetting().apply {
                                // A layout without seeMore still gets a saved SeeMoreSetting with
                                // defaults, and linkId is left unassigned.
                                referenceSeeMore?.let { referenceSeeMore ->
                                    action = referenceSeeMore.action as String?
                                    type = referenceSeeMore.type as String?
                                    keyword = referenceSeeMore.keyword as String?
                                    vendorId = referenceSeeMore.vendorId ?: -1
                                    image = referenceSeeMore.image
                                    icon = referenceSeeMore.icon
                                    title = referenceSeeMore.title
                                    val seeMoreLink =
                                        referenceSeeMore.link

                                    seeMoreLink?.let {
                                        val myLink = Link().apply {
                                            vendor_id =
                                                seeMoreLink.vendorId ?: -1L
                                            menu_id =
                                                seeMoreLink.menuId ?: -1L
                                            layoutName = seeMoreLink.layoutId
                                            type =
                                                seeMoreLink.type.orEmpty()
                                            keyword =
                                                seeMoreLink.keyword.orEmpty()
                                            action =
                                                seeMoreLink.action.orEmpty()
                                            category_id =
                                                seeMoreLink.categoryId ?: -1L
                                            url = seeMoreLink.url.orEmpty()
                                        }

                                        // invokeNextVoyagerCompileCommandTaskRes is the value
                                        // save() returns; when it is null, linkId falls back to
                                        // myLink.id as a Long.
                                        val invokeNextVoyagerCompileCommandTaskRes = myLink.save()

                                        if (invokeNextVoyagerCompileCommandTaskRes != null)
                                            linkId = invokeNextVoyagerCompileCommandTaskRes

                                        else {
                                            linkId = myLink.id.toLong()
                                        }
                                    } ?: run {
                                        linkId = -1L

                                    }
                                }
                            }.apply(SeeMoreSetting::save)

                            // The setting's id is read after it was saved and converted to Long
                            // before the layout row is saved.
                            doCrcHashLibTask.seeMoreSettingId = seeMoreSetting.id.toLong()
                            // obtainId becomes the parent id of this layout's items and sliders.
                            val obtainId = doCrcHashLibTask.save()
                            val itemList =
                                reference2?.items ?: listOf()

                            if (itemList.isNotEmpty()) {
                                repeat(itemList.size) {
                                    val t = itemList[it]
                                    // Items keep the same defaults as the other branches: empty
                                    // texts, -1 for displayOrder, menuId and vendorId, 0 for
                                    // layoutItemId, and featured set only when present.
                                    val referenceItem = ReferenceItem().apply {
                                        homeCategorydtoId = obtainId
                                        subtitle2 = t?.subtitle2.orEmpty()
                                        title = t?.title.orEmpty()
                                        subtitle1 = t?.subtitle1.orEmpty()
                                        subtitle3 = t?.subtitle3.orEmpty()
                                        type = t?.type.orEmpty()
                                        imageUrl = t?.image.orEmpty()
                                        displayOrder = t?.displayOrder ?: -1
                                        t?.featured?.let { isFeatured ->
                                            featured = if (isFeatured) 1 else 0
                                        }
                                        menuId = t?.menuId ?: -1
                                        vendorId = t?.vendorId ?: -1
                                        logo = t?.logo.orEmpty()
                                        extraInfo1 = t?.extraInfo1.orEmpty()
                                        extraInfo2 = t?.extraInfo2.orEmpty()
                                        layoutItemId = t?.layoutItemId ?: 0

                                        val link = t?.link
                                        // Item links here set menuCategoryId and orderId but not
                                        // productId.
                                        if (link != null) {
                                            val myLink = Link().apply {
                                                vendor_id =
                                                    link.vendorId ?: -1L
                                                menu_id =
                                                    link.menuId ?: -1L
                                                layoutName = link.layoutName.orEmpty()
                                                type = link.type.orEmpty()
                                                keyword = link.keyword.orEmpty()
                                                action = link.action.orEmpty()
                                                category_id =
                                                    link.categoryId ?: -1L
                                                url = link.url.orEmpty()
                                                menuCategoryId =
                                                    link.menuCategoryId ?: -1L
                                                orderId = link.orderId ?: -1L
                                            }
                                            val savedLinkId = myLink.save()
                                            if (savedLinkId != null)
                                                linkId = savedLinkId
                                            else
                                                linkId = myLink.id.toLong()
                                        } else {
                                            linkId = -1L
                                        }
                                    }
                                    // The item is saved before saveSplashItem, so the presenter
                                    // gets the id read after saving.
                                    referenceItem.save()
                                    // SplashScreenPresenter.saveSplashItem receives each raw item,
                                    // possibly null, and its stored id. An exception stops the
                                    // remaining writes and goes to the catch.
                                    presenter2.saveSplashItem(t, referenceItem.id)
                                }
                            }

                            // The type of sliders is inferred from the response rather than
                            // declared, and a null list becomes empty.
                            val sliders =
                                reference2?.sliders ?: emptyList()

                            if (sliders.isNotEmpty()) {
                                repeat(sliders.size) {
                                    val slider = sliders[it]
                                    // Layout sliders are tied to obtainId and take vendor and menu
                                    // ids from the slider, -1 when missing.
                                    ResItemSlider().apply {
                                        homeCategorydtoId = obtainId
                                        targetVendorId = slider?.vendorId ?: -1
                                        targetMenuId = slider?.menuId ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                    }.save()
                                }
                            }
                        }
                    }

                    //For Categories
                    val categories = response1?.categories

                    // Categories are written after all layouts, and a null list skips them.
                    categories?.apply {
                        repeat(size) {
                            val result = this[it]
                            val categoryItem = CategoryItem().apply {
                                // categoryId defaults to -1L, displayOrder still defaults to -1,
                                // and a missing featured flag becomes true.
                                categoryId = result?.id ?: -1L
                                displayOrder = result?.displayOrder ?: -1
                                title = result?.title.orEmpty()
                                icon = result?.icon.orEmpty()
                                menuIcon = result?.menuIcon.orEmpty()
                                isFeatured = result?.featured ?: true
                                setVendors(result?.vendors ?: emptyList())
                                setPlacements(result?.placements ?: emptyList())
                            }
                            categoryItem.save()
                            val slidersCat = result?.sliders ?: emptyList()

                            if (slidersCat.isNotEmpty()) {
                                repeat(slidersCat.size) {
                                    val slider = slidersCat[it]
                                    ResItemSlider().apply {
                                        // As elsewhere, category sliders store the CategoryItem id
                                        // in homeCategorydtoId.
                                        homeCategorydtoId = categoryItem.id
                                        targetVendorId = slider?.link?.vendor_id?.toInt() ?: -1
                                        // A null menuId gives -1; otherwise the value is
                                        // link.menu_id as an Int, or -1 when the link or its
                                        // menu_id is missing.
                                        targetMenuId = slider?.menuId?.let { slider?.link?.menu_id?.toInt()
                                            ?: -1 } ?: -1
                                        sliderImage = slider?.image.orEmpty()
                                        action = slider?.link?.action
                                        keyword = slider?.link?.keyword
                                    }.save()
                                }
                            }
                        }
                    }

                    // Success is DispatchRunnable(200, 9, callback, ""), sent only if nothing
                    // threw.
                    activity1.runOnUiThread(
                        DispatchRunnable(
                            200,
                            9,
                            presenter1,
                            ""
                        )
                    )
                } catch (splashException: Exception) {
                    // Failure reports status 0 with the exception's message, which may be null,
                    // after printing the stack trace.
                    splashException.printStackTrace()
                    val splashMessage = splashException.message
                    activity1.runOnUiThread(
                        DispatchRunnable(
                            0,
                            9,
                            presenter1,
                            splashMessage
                        )
                    )
                }

                // This closing post is made after the result has been handed to runOnUiThread.
                handler.post(
                    LayoutSaveResultTask(
                        29
                    )
                )
            }
        }
    }
}
