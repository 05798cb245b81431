/*
 * Orders sources by ascending sortable weight and breaks ties by key.
 */
package app.data.repository

import app.model.device.DatasetProgressSource

object DeviceOrderComparator : Comparator<DatasetProgressSource> {
    override fun compare(a: DatasetProgressSource, b: DatasetProgressSource): Int {
        if (a.sortableWeight() == b.sortableWeight()) {
            return a.key.compareTo(b.key)
        }
        // Weights 2 and 5 give -3, so a sorts first.
        return a.sortableWeight() - b.sortableWeight()
    }
}
