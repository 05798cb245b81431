package app.asr.feature

// Share of true values among the results.
internal object SuccessRatioCalculator : Function1<List<Boolean>, Float> {
  override fun invoke(allResults: List<Boolean>): Float {
    val successes: Long = allResults.fold(0) { acc, flag ->
      if (flag) acc + 1 else acc
    }
    // An empty list divides 0 by 0, giving NaN rather than 0.
    return successes.toFloat() / allResults.size
  }
}
