/*
 * Checks the start-measurement form sections directly, with DefaultI18N and a
 * DelegatingStartMeasurementView and no services. Step one's validation depends on whether a test
 * is being started. The delay-and-duration section passes only when both values are chosen. A
 * contact's address inputs stay hidden until its address button is pressed.
 */
package app.measurement.start2

import app.measurement.start.DelegatingStartMeasurementView
import app.measurement.start.StartMeasurementViewModel.DeviceError
import com.mirego.trikot.streams.reactive.Publishers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import shared.i18n.DefaultI18N
import testing.await

class StartMeasurementFormsTest {
    /**
     * Picks the first measurement type, so that field never blocks enable(); what remains to fill
     * is the dataset name and, when starting a test, the delay and duration.
     */
    private fun stepOne(startingTest: Boolean) = MeasurementFormImpl(
        DefaultI18N, DelegatingStartMeasurementView(), Publishers.behaviorSubject(DeviceError.NONE), startingTest
    ).apply { measurementTypes.series.onValueChanged(measurementTypes.items.value!!.first().first) }

    @Test
    fun `step one needs a dataset name, and a delay and a duration only when it starts a test`() {
        val starting = stepOne(startingTest = true)
        // With no name, enable() is false and the name field shows the required message.
        assertFalse(starting.enable())
        assertEquals("This field is required", starting.datasetName.text.await { true })
        starting.datasetName.onValueChanged("Basement")
        assertEquals("", starting.datasetName.text.await { true })
        // A form that starts a test still fails with a name but no delay or duration chosen.
        assertFalse(starting.enable())
        assertEquals(false, starting.delayAndDuration.hidden.await { true })

        // When no test is started, the delay-and-duration section is hidden and a name alone
        // enables the form.
        val completing = stepOne(startingTest = false).apply { datasetName.onValueChanged("Basement") }
        assertTrue(completing.enable())
        assertEquals(true, completing.delayAndDuration.hidden.await { true })
    }

    @Test
    fun `delay and duration pass only once both are picked`() {
        val fields = DelayAndDurationFieldsImpl(DefaultI18N, DelegatingStartMeasurementView())

        // The fourth delay option is chosen by its key; a delay alone does not pass.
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

        // Pressing the button reveals the address inputs and disables the button, so it cannot be
        // pressed a second time.
        contact.addressSection.action.await { true }.execute(null)

        assertEquals(false, contact.city.hidden.await { true })
        assertEquals(false, contact.addressSection.enabled.await { true })
    }
}
