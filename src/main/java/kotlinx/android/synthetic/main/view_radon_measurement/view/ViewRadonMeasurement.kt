package kotlinx.android.synthetic.main.view_radon_measurement.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cymetor.pro.android.R

// The views of view_radon_measurement that RadonMeasurementViewBindings reads from the inflated view.
val View.value: TextView get() = findViewById(R.id.value)
val View.unit: TextView get() = findViewById(R.id.unit)
val View.title: TextView get() = findViewById(R.id.title)
val View.icon: ImageView get() = findViewById(R.id.icon)
