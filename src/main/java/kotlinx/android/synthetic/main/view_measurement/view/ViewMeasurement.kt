package kotlinx.android.synthetic.main.view_measurement.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cymetor.pro.android.R

// The views of view_measurement that MeasurementViewBindings reads from the inflated view.
val View.value: TextView get() = findViewById(R.id.value)
val View.unit: TextView get() = findViewById(R.id.unit)
val View.icon: ImageView get() = findViewById(R.id.icon)
