/*
 * Shows a dataset summary as four line charts and a list, all fed from one shared view model.
 * onCreate takes the summary view model from the activity-scoped CyneLiaViewModel, whose factory
 * reads the launching intent's extras. onCreateView inflates the layout and styles each chart
 * card. It then links selection across the four charts and subscribes each chart to its own
 * data-point stream, tied to the view lifecycle. Each new data-point list goes through
 * renderGraph, which rebuilds that chart's data set.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b.b.a.a.d.j
import b.b.a.a.d.k
import com.cymetor.corentium.android.binding.list.ListBindings
import com.cymetor.corentium.android.databinding.ChartCardBinding
import com.cymetor.corentium.android.databinding.EditFormBinding
import com.cymetor.pro.android.R
import com.github.mikephil.charting.charts.LineChart
import com.mirego.trikot.streams.reactive.a_2
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.dataset.summary.DatasetSummary
import app.dataset.details.summary.MeasurementGraphDataPoint
import app.ui.LifecycleOwnerWrapper

class CyneLiaSummaryFragment : Fragment() {

    /**
     * Lazy, so the intent is read only on first use, in onCreate. A missing device name, serial or
     * date throws from the !!. The address may be null, and the comment-section flag defaults to
     * false.
     */
    private val createViewModel by lazy {
        CyneLiaViewModelFactory(
            requireActivity().application, CyneLiaNavigationInfo(
                deviceName = requireActivity().intent.getStringExtra("EXTRA_DEVICE_NAME")!!,
                serialNumber = requireActivity().intent.getStringExtra("EXTRA_DEVICE_SERIAL")!!,
                date = requireActivity().intent.getStringExtra("EXTRA_DATASET_DATE")!!,
                deviceAddress = requireActivity().intent.getStringExtra("EXTRA_DEVICE_ADDRESS"),
                shouldShowCommentSection = requireActivity().intent.getBooleanExtra("EXTRA_SHOW_COMMENT_SECTION", false)
            )
        )
    }

    /**
     * Set in onCreate, so it must be set before onCreateView and bindSummaryStreams read it.
     */
    private lateinit var summaryViewModel: DatasetSummary

    /**
     * Set in onCreateView before anything reads its chart cards.
     */
    private lateinit var dataBinding: EditFormBinding

    class DateAxisFormatter(private val dates: List<String>) : b.b.a.a.e.e_2() {
        /**
         * Maps a point's index back to its label, falling back to the raw number. With dates
         * ["Mon","Tue"], 1.7 truncates to 1 and gives "Tue", while 5.0 or -1.0 is out of range and
         * gives "5.0" or "-1.0".
         */
        override fun a(value: Float, axis: b.b.a.a.c.a_2?): String =
            dates.getOrNull(value.toInt()) ?: value.toString()
    }

    class GraphMarkerView(context: Context?) :
        b.b.a.a.c.h(context, R.layout.view_measurement_graph_marker) {
        /**
         * The offset is minus half the view's size, so a 100×40 marker yields (-50, -20).
         */
        override fun getOffset(): b.b.a.a.k.d_2 = b.b.a.a.k.d_2(-(width / 2.0f), -(height / 2.0f))
    }

    private fun bindSummaryStreams() {
        // Each stream drives the card at the same position in onCreateView's graph list. Every new
        // list redraws that card through renderGraph.
        a_2.b(a_2.a(summaryViewModel.measurementGraph.dataPoints), viewLifecycleOwner) { data: List<MeasurementGraphDataPoint> -> renderGraph(dataBinding.secondaryActionRow, data) }
        a_2.b(a_2.a(summaryViewModel.statusRow.dataPoints), viewLifecycleOwner) { data: List<MeasurementGraphDataPoint> -> renderGraph(dataBinding.addDeviceRow, data) }
        a_2.b(a_2.a(summaryViewModel.datasetRow.dataPoints), viewLifecycleOwner) { data: List<MeasurementGraphDataPoint> -> renderGraph(dataBinding.mainActionRow, data) }
        a_2.b(a_2.a(summaryViewModel.datasetSection.dataPoints), viewLifecycleOwner) { data: List<MeasurementGraphDataPoint> -> renderGraph(dataBinding.removeDeviceRow, data) }
    }

    /**
     * Applied to every data set that renderGraph builds, before it is wrapped for the chart.
     */
    private fun styleLineDataSet(dataSet: k) {
        dataSet.y0(2f)
        dataSet.n0(ContextCompat.getColor(requireContext(), R.color.colorGraphAccent))
        dataSet.x0(1f)
        dataSet.v0(ContextCompat.getColor(requireContext(), R.color.colorHitGray))
        dataSet.w0(false)
        dataSet.z0(false)
        dataSet.o0(false)
    }

    /**
     * Dragging, scaling and pinch zoom are off and tap highlighting is on, so a tap is the only
     * input that reaches the selection listener set in onCreateView. Each chart gets its own
     * marker instance.
     */
    private fun setupChart(graphView: ChartCardBinding) {
        with(graphView.chart) {
            val legend = getLegend()
            legend.g(false)

            setDragEnabled(false)
            setDoubleTapToZoomEnabled(false)
            setHighlightPerDragEnabled(false)
            setHighlightPerTapEnabled(true)

            description.g(false)
            v(0f, 0f, 15f, 0f)
            setMarker(GraphMarkerView(context))

            setScaleEnabled(false)
            setPinchZoom(false)

            styleXAxis(this)
            styleYAxis(this)
        }
    }

    private fun styleXAxis(chart: LineChart) {
        val xAxis = chart.getXAxis()
        xAxis.S(b.b.a.a.c.i.a_2.BOTTOM)
        xAxis.i(10f)
        xAxis.h(ContextCompat.getColor(requireContext(), R.color.colorGrayBlue))
        xAxis.j(ResourcesCompat.getFont(requireContext(), R.font.avenir_next_medium))
        xAxis.N(0.25f)
        xAxis.L(4)
        xAxis.I(false)
        xAxis.H(false)
    }

    private fun styleYAxis(chart: LineChart) {
        val leftAxis = chart.getAxisLeft()
        val rightAxis = chart.getAxisRight()

        // The right axis gets the same g(false) call the legend and description receive, and is
        // not styled further.
        rightAxis.g(false)

        leftAxis.i(10f)
        leftAxis.h(ContextCompat.getColor(requireContext(), R.color.colorGrayBlue))
        leftAxis.j(ResourcesCompat.getFont(requireContext(), R.font.avenir_next_medium))
        leftAxis.K(1f)
        leftAxis.J(ContextCompat.getColor(requireContext(), R.color.colorDarkBackground))
        leftAxis.H(false)
    }

    private fun renderGraph(graphView: ChartCardBinding, dataPoints: List<MeasurementGraphDataPoint>) {
        val lineChart = graphView.chart

        // An empty list leaves whatever the chart last showed.
        if (dataPoints.isEmpty()) return

        // A single point takes a different x-axis call than two or more.
        if (dataPoints.size == 1) lineChart.getXAxis().G(0.1f) else lineChart.getXAxis().F()
        lineChart.setHorizontalScrollBarEnabled(true)

        val dates = dataPoints.map { it.x }
        lineChart.getXAxis().O(DateAxisFormatter(dates))

        // X is the list index, not a date, so DateAxisFormatter turns 0, 1, 2 back into the
        // matching labels.
        val yEntries = dataPoints.mapIndexed { index, date ->
            b.b.a.a.d.i(index.toFloat(), date.y)
        }

        val dataSet = k(yEntries, "")

        styleLineDataSet(dataSet)

        val lineData = j(dataSet)

        lineChart.setData(lineData)
        // The first entry gets the same n(…, 0, false) call that the selection listener applies to
        // a tapped entry.
        lineChart.n(yEntries[0].g(), 0, false)
        lineChart.u()
        lineChart.invalidate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so every fragment in it gets the same CyneLiaViewModel
        // instance.
        summaryViewModel =
            ViewModelProvider(requireActivity(), createViewModel)[CyneLiaViewModel::class.java].presenter.informationViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_dataset_details_summary, container, false)

        // This order must match the pairing in bindSummaryStreams.
        val graphs = listOf(
            dataBinding.secondaryActionRow,
            dataBinding.addDeviceRow,
            dataBinding.mainActionRow,
            dataBinding.removeDeviceRow
        )

        graphs.forEach {
            setupChart(it)

            // Selecting a point in one graph highlights the same index in all graphs
            it.chart.setOnChartValueSelectedListener(object : b.b.a.a.h.d_2 {
                override fun b() = Unit

                // A null entry does nothing. Otherwise every card, the tapped one included, gets
                // the entry's g() value; for example 2.0 moves all four charts and their devices
                // to index 2.
                override fun a(e: b.b.a.a.d.i?, h: b.b.a.a.f.c_2?) = e?.let {
                    graphs.forEach { graph ->
                        graph.chart.n(e.g(), 0, false)
                        graph.device?.setSelectedIndex(e.g().toInt())
                    }
                } ?: Unit
            })
        }

        // Called after setupChart so that styling is in place before the first data arrives.
        bindSummaryStreams()

        val adapter = ListBindings.createAdapter(viewLifecycleOwner)
        val recyclerView = dataBinding.cardView.recyclerView

        recyclerView.adapter = adapter
        // Each emitted series list replaces the adapter's contents through A.
        a_2.c(summaryViewModel.graph.seriesList, viewLifecycleOwner) { tamperingEvents ->
            adapter.A(tamperingEvents)
        }

        dataBinding.lifecycleOwner = viewLifecycleOwner
        // The binding's view model is the lifecycle wrapper, while the summary view model goes in
        // as settings.
        dataBinding.setViewModel(LifecycleOwnerWrapper(viewLifecycleOwner))
        dataBinding.setSettings(summaryViewModel)

        return dataBinding.root
    }

}
