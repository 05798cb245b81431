package app.measurement.start2

import app.measurement.start.DelegatingStartMeasurementView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import shared.i18n.DefaultI18N
import testing.await

class StartMeasurementFormsTest {
    @Test
    fun `delay and duration pass only once both are picked`() {
        val fields = DelayAndDurationFieldsImpl(DefaultI18N, DelegatingStartMeasurementView())

        fields.delayOptions.series.onValueChanged(fields.delayOptions.items.value!![3].first)
        assertFalse(fields.enable())
        fields.durationOptions.series.onValueChanged("48 h")
        assertTrue(fields.enable())
    }

    @Test
    fun `a contact's address inputs show once its address button is tapped`() {
        val contact = ContactFieldsImpl(DefaultI18N, false)
        assertEquals(true, contact.city.hidden.await { true })
        assertEquals(true, contact.addressSection.enabled.await { true })

        contact.addressSection.action.await { true }.execute(null)

        assertEquals(false, contact.city.hidden.await { true })
        assertEquals(false, contact.addressSection.enabled.await { true })
    }
}
