/*
 * Runs the dataset metadata wizard in Robolectric as a user would. A plain activity starts it
 * through startDatasetMetadataActivity, and the recorded intent is used to build the wizard
 * activity. open waits until the wizard's last list field has text, and fill walks a step's view
 * tree with all, typing numbered values into editable fields and picking from each list dialog.
 * idle runs the main looper between actions so posted work is done before the next check. Tests
 * that need the monitor add it to e_2.b.peripherals and remove it in finally, so it does not stay
 * registered after the test.
 */
package com.cymetor.corentium.android.ui.datasetMetadata

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import app.config.AppConfig
import app.data.source.repository.DatasetRepository
import app.dataset.navigation.DatasetNavigationInfo
import app.device.source.repository.StoredSamplingRepository
import app.models.Dataset
import app.models.DatasetMeasurementType
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.models.MetadataCodec
import app.models.Sample
import app.time.IsoTimestamp
import com.cymetor.corentium.android.ui.cyneLia.CyneLiaActivity
import com.cymetor.pro.android.R
import com.google.android.material.textfield.TextInputLayout
import com.mirego.trikot.bluetooth.e_2
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import monitor.StandInMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.AppFixture
import testing.collectUntil
import kotlin.time.Duration.Companion.hours

/**
 * The wizard's screen as the manifest's Application runs it, opened as the device
 * screen opens it, and filled in as a user does: typing into its fields and picking from its lists.
 */
@RunWith(RobolectricTestRunner::class)
class DatasetMetadataScreenTest : AppFixture() {
    /**
     * Its serial number, 2041001, matches the string the wizard is opened with.
     */
    private val monitor = StandInMonitor("Radon monitor", "C0:FF:EE:00:00:01", 2041001, LocalDateTime.now().plusMonths(3), LocalDate.of(2023, 5, 1), LocalDateTime.now(), 80f, listOf())

    @Test
    fun `a user types and picks every field of the three steps, is refused once without a name, and starts the monitor with them`() {
        signIn()
        e_2.b.peripherals += monitor
        try {
            val wizard = open(DatasetNavigationInfo(monitor.name, monitor.address, "2041001")).get()
            // The same view is clicked to leave each step.
            val next = wizard.findViewById<View>(R.id.bound_8)

            // Clicked with the name still empty: the name field shows the required error, and the
            // second step stays hidden.
            next.performClick()
            idle()
            assertEquals("This field is required", wizard.findViewById<TextInputLayout>(R.id.dataset_name).error)
            assertTrue(wizard.findViewById<View>(R.id.bound_4).visibility == View.GONE)

            val typed = mutableListOf<String>()
            val picked = mutableListOf<String>()
            // Toggled before filling, so the monitor is expected to be locked at the end.
            wizard.findViewById<CompoundButton>(R.id.device_locked_switch).performClick()
            // The three steps in order. fill appends to typed and picked across them, so both
            // lists follow the steps' order.
            for (step in listOf(R.id.bound_3, R.id.bound_4, R.id.bound_5)) {
                fill(wizard.findViewById(step), typed, picked)
                next.performClick()
                idle()
            }

            // Waits until the monitor runs and the wizard finishes, both caused by Next on the
            // last step.
            until { monitor.running && wizard.isFinishing }
            val dataset = monitor.datasets.single()
            val metadata = MetadataCodec.parse(dataset.metadata)
            assertEquals(typed.first(), metadata.datasetName)
            assertTrue(monitor.locked)
            // The fourth choice of each list (or its last): a crosscheck, 3 hours' delay, 96 hours' duration.
            assertEquals(DatasetMeasurementType.CROSSCHECK, metadata.measurementType)
            assertEquals(listOf(Duration.ofHours(3), Duration.ofHours(96)), listOf(dataset.delay, dataset.duration))
            assertEquals(96.hours, metadata.durationCodeUInt)
            // picked must hold exactly nine entries: drop(3) leaves six, compared in this order
            // with the building's fields.
            metadata.building.run { assertEquals(picked.drop(3), listOf(roomType, floor, type, foundationType, ventilation, mitigationSystem)) }
            // The name, property name, construction year, the user's three fields, the customer's and the
            // homeowner's eight each, the measurement address's five and the contact's two.
            assertEquals(29, typed.size)
            // Values run from v00 to v28 and are all distinct, so each "=value" check finds that
            // value stored under some field of the metadata's text.
            typed.forEach { assertTrue("$it not in $metadata", "=$it" in "$metadata") }
        } finally {
            e_2.b.peripherals -= monitor
        }
    }

    @Test
    fun `missing information typed in for a dataset stored with empty metadata is stored, and its review opens`() {
        signIn()
        val storage = AppConfig.instance.storage
        val samplings = StoredSamplingRepository(storage)
        val datasets = DatasetRepository(storage, samplings)
        val date = IsoTimestamp.parse("2026-11-20T10:00:00Z")
        // Stored with empty DatasetMetaData and two records over two hours, so the wizard opened
        // with its date has information to fill in.
        datasets.saveDataset("2041001", Dataset(date, DatasetMetaData(), 2, 2.hours.inWholeMilliseconds, false, date)).collectUntil()
        // Two samples, at the dataset's date and one hour later, both with a radon average of 80.
        samplings.saveSampling("2041001", DatasetSampling(List(2) { Sample(sampleRecorded = date.plusMillis(it.hours), radonShortTermAvg = 80) })).collectUntil()

        // Opened with no address and with the stored dataset's date text. Here the last Next
        // starts CyneLiaActivity instead of a monitor.
        val wizard = open(DatasetNavigationInfo("Radon monitor", null, "2041001", "2026-11-20T10:00:00Z")).get()
        val next = wizard.findViewById<View>(R.id.bound_8)
        // Only one field per step is typed, and Next still advances each step.
        wizard.findViewById<TextInputLayout>(R.id.dataset_name).editText!!.setText("Hall")
        next.performClick()
        wizard.findViewById<TextInputLayout>(R.id.property_name).editText!!.setText("Cabin")
        next.performClick()
        wizard.findViewById<CustomerInformationView>(R.id.customer_information).findViewById<TextInputLayout>(R.id.name).editText!!.setText("Ada Client")
        next.performClick()

        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // finds it.
        until { shadowOf(wizard).peekNextStartedActivity() != null }
        assertEquals(CyneLiaActivity::class.java.name, shadowOf(wizard).nextStartedActivity.component!!.className)
        // Read back from storage rather than from the wizard, so the check shows the values were
        // saved.
        val stored = datasets.loadDataset("2041001", date).collectUntil().first().a()!!.datasetMetaData
        assertEquals(listOf("Hall", "Cabin", "Ada Client"), listOf(stored.datasetName, stored.building.propertyName, stored.customer.name))
    }

    @Test
    fun `a list's choices shown while the screen turns close, and the list opens again and takes a pick`() {
        signIn()
        e_2.b.peripherals += monitor
        try {
            val wizard = open(DatasetNavigationInfo(monitor.name, monitor.address, "2041001"))
            // The measurement type field is not typed into; clicking it opens its list dialog.
            wizard.get().findViewById<TextInputLayout>(R.id.measurement_type).editText!!.performClick()
            until { ShadowDialog.getLatestDialog()?.isShowing == true }

            // recreate destroys and rebuilds the activity as a configuration change would, and the
            // dialog shown before must not stay showing.
            wizard.recreate()
            idle()
            assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
            val picked = mutableListOf<String>()
            // The step is looked up again through wizard.get(), so the pick must land in the
            // rebuilt activity's field.
            fill(wizard.get().findViewById(R.id.bound_3), mutableListOf(), picked)
            assertEquals(picked[0], wizard.get().findViewById<TextInputLayout>(R.id.measurement_type).editText!!.text.toString())
        } finally {
            e_2.b.peripherals -= monitor
        }
    }

    /** The wizard as the device screen starts it, once the service's defaults fill its last list. */
    private fun open(info: DatasetNavigationInfo): ActivityController<DatasetMetadataActivity> {
        // A bare Activity is set up only to call startDatasetMetadataActivity on it. Robolectric
        // records the started intent instead of launching it.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        screen.startDatasetMetadataActivity(info)
        val intent = shadowOf(screen).nextStartedActivity
        // The manifest declares it, so a device can start it.
        assertNotNull(screen.packageManager.resolveActivity(intent, 0))
        // Built from that exact intent, so its extras are the ones startDatasetMetadataActivity
        // put there.
        val wizard = Robolectric.buildActivity(DatasetMetadataActivity::class.java, intent).setup()
        // setup runs the activity up to resume. This wait then covers data arriving after that.
        until { wizard.get().findViewById<TextInputLayout>(R.id.radon_mitigation_system).editText!!.text.isNotEmpty() }
        return wizard
    }

    /** Types a value of its own into each field that takes typing and picks the fourth choice (or the last) of each list. */
    private fun fill(step: View, typed: MutableList<String>, picked: MutableList<String>) {
        // toList is taken before clicking, so the walk never runs over a tree that the clicks
        // change. idle then lets any new fields appear.
        step.all().filter { it.id == R.id.enter_address_button }.toList().forEach { it.performClick() }
        idle()
        // Only shown layouts count, so fields hidden on this step are skipped. The list is again
        // fixed before any field is changed.
        step.all().filterIsInstance<TextInputLayout>().filter { it.isShown }.toList().forEach { field ->
            val input: EditText = field.editText!!
            // Focusable inputs take typing; the others open a list dialog when clicked.
            if (input.isFocusable) {
                // The value is v followed by the count so far in two digits: the first is v00, the
                // eleventh v10.
                input.setText("v%02d".format(typed.size).also { typed += it })
            } else {
                input.performClick()
                until { ShadowDialog.getLatestDialog()?.isShowing == true }
                val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
                // Index 3 is the fourth choice. A list of two entries gives index 1, its last.
                val choice = minOf(3, list.adapter.count - 1)
                list.performItemClick(list.getChildAt(choice), choice, choice.toLong())
                // Waits for the dialog to close, then reads the field's text as the value picked.
                until { ShadowDialog.getLatestDialog()?.isShowing != true }
                picked += input.text.toString()
            }
        }
    }

    /**
     * Depth-first and lazy, each view before its children. A view that is not a ViewGroup yields
     * only itself.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).all() } } ?: sequenceOf())

    /**
     * Runs every task queued on the main looper, so work posted by clicks and text changes is done
     * before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
