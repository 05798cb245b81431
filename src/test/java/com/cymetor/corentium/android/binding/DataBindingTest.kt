/*
 * Inflates the item_message layout through DataBindingUtil with no parent, binds a resumed
 * lifecycle owner and a PresenterMessageItem, and checks the bound texts and status icon. It then
 * binds a second item to the same binding, which checks that the row updates rather than keeping
 * the first item's values. Each item wraps an anonymous DatasetItem; the asserts expect its title,
 * description and identifier in the third, first and second text views.
 */
package com.cymetor.corentium.android.binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import android.os.Looper
import app.message.item.impl.PresenterMessageItem
import app.model.device.DatasetItem
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.DateSectionBinding
import com.cymetor.pro.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A message row inflated through DataBindingUtil, which the app's mapper hands its binding class. */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }.apply { registry.currentState = Lifecycle.State.RESUMED }

    /**
     * read is passed as hasAttachment. The asserts expect the status icon visible for false and
     * gone for true.
     */
    private fun message(title: String, date: String, read: Boolean) = PresenterMessageItem(object : DatasetItem {
        override val title = title
        override val hasAttachment = read
        override fun getImageUrl() = "https://messages/$title"
        override fun getDescription() = date
        override fun getIdentifier() = "Cymetor"
    })

    @Test
    fun `a message row shows its message, and the next message it is given`() {
        val binding = DataBindingUtil.inflate<DateSectionBinding>(
            LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_message, null, false
        )
        binding.setState(LifecycleOwnerWrapper(owner))
        binding.setViewModel(message("Calibration due", "2026-12-01", read = false))
        binding.executePendingBindings()
        // Idling the main looper runs anything the bindings posted, so the asserts see every bound
        // value.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Calibration due", binding.thirdText.text.toString())
        assertEquals("2026-12-01", binding.firstText.text.toString())
        assertEquals("Cymetor", binding.secondText.text.toString())
        assertEquals(View.VISIBLE, binding.statusIcon.visibility)

        // Same binding, new view model: the title must change and the icon must hide.
        binding.setViewModel(message("New firmware", "2026-12-02", read = true))
        binding.executePendingBindings()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("New firmware", binding.thirdText.text.toString())
        assertEquals(View.GONE, binding.statusIcon.visibility)
    }
}
