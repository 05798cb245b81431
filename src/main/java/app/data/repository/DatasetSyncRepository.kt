/*
 * Builds one page of device test sessions for a serial number by joining locally stored datasets
 * with remote datasets, comment presence and sampling data, all matched by dataset date. The
 * loaded local page supplies the dates for a single remote request, and each local dataset is then
 * paired with that remote list, a comment flag and its sampling as a Quadruple. ToDatasetItems
 * turns the list of quadruples into DeviceTestSession items. WrapSuccess and WrapError put the
 * outcome into the app's Result type, and the small function objects turn DataResult values into
 * plain values or booleans.
 */
package app.data.repository

import app.api.ReportListApi
import app.api.Result as AppResult
import app.device.detail.DatasetTestItem
import app.device.remote.DatasetListSource
import app.device.source.CommentRepository
import app.device.source.DatasetRepository
import app.device.source.SamplingRepository
import app.model.device.DeviceTestSession
import app.models.Comment
import app.models.Dataset
import app.models.DatasetSampling
import app.models.graphql.RemoteDataset
import core.data.DataResult
import app.streams.Quadruple
import app.streams.combineList
import app.streams.combineWith3
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import async.core.AsyncResult
import core.data.value

class DatasetSyncRepository(
  private val localDatasetRepository: DatasetRepository,
  private val remoteDatasetsRepository: DatasetListSource,
  private val localCommentRepository: CommentRepository,
  private val localSamplingRepository: SamplingRepository
) : ReportListApi {

  /**
   * The result is built from the page that localDatasetRepository returns for serialNumber and
   * page. Every later lookup uses the dates of that page, so an empty page gives no remote dates
   * and no per-dataset lookups.
   */
  override fun getReports(serialNumber: String, page: Int): AsyncResult<AppResult<List<DeviceTestSession>>> {
    return j.i(
      j.g(
        j.h(
          j.e(
            j.n(localDatasetRepository.loadDatasetsPage(serialNumber, page)) { localDatasets ->
              val dates = localDatasets.map { dataset -> dataset.date }
              // Remote datasets are fetched once for the whole page and shared by every local dataset
              val remoteDatasets = j.h(
                j.e(
                  j.b(remoteDatasetsRepository.getDatasetsForDates(serialNumber, dates), NotLoadingSamplesFilter),
                  SamplesOrEmptyMapper
                )
              )

              // One combined publisher is made per local dataset, in the order of localDatasets,
              // and the index-0 check in ToDatasetItems relies on that order.
              j.e(
                localDatasets.map { localDataset ->
                  val localDatasetPublisher = m.b(localDataset)

                  // Emits whether a comment exists for this dataset
                  val commentPublisher = j.e(
                    j.b(localCommentRepository.loadComment(serialNumber, localDataset.date), NotLoadingFilter),
                    HasValueMapper
                  )

                  // SamplingOrEmptyMapper turns a missing sampling into an empty DatasetSampling,
                  // so the fourth slot of each quadruple is never null.
                  val samplingPublisher = j.h(
                    j.e(
                      j.b(localSamplingRepository.loadSampling(serialNumber, localDataset.date), NotLoadingSamplingFilter),
                      SamplingOrEmptyMapper
                    )
                  )

                  combineWith3(localDatasetPublisher, remoteDatasets, commentPublisher, samplingPublisher)
                }
                  .combineList(),
                ToDatasetItems
              )
            },
            WrapSuccess
          )
        ),
        WrapError
      ),
      AppResult.initial()
    )
  }

  /**
   * Maps each quadruple to a DatasetTestItem, passing the comment flag as showForSubmission and
   * marking only the element found at index 0 as first.
   */
  private object ToDatasetItems :
    (List<Quadruple<Dataset, List<RemoteDataset>, Boolean, DatasetSampling>>) -> List<DeviceTestSession> {
    override fun invoke(
      allLocalAndRemoteDatasets: List<Quadruple<Dataset, List<RemoteDataset>, Boolean, DatasetSampling>>
    ): List<DeviceTestSession> {
      return allLocalAndRemoteDatasets.map { localAndRemoteDataset ->
        val first = allLocalAndRemoteDatasets.indexOf(localAndRemoteDataset) == 0
        val localDataset = localAndRemoteDataset.first
        val remoteDataset = localAndRemoteDataset.second
        val showForSubmission = localAndRemoteDataset.third
        val relevantSample = localAndRemoteDataset.fourth
        // Takes the first remote dataset whose startedAt equals the local date, or null when none
        // matches. For example, with remote startedAt values [D2, D] and a local date D, the
        // second entry is chosen.
        val item = remoteDataset.firstOrNull { it.startedAt == localDataset.date }

        DatasetTestItem(localDataset, relevantSample, item, showForSubmission, first)
      }
    }
  }

  /**
   * True once the comment result has stopped loading.
   */
  private object NotLoadingFilter : (DataResult<Comment>) -> Boolean {
    override fun invoke(value: DataResult<Comment>): Boolean = !value.isLoading
  }

  /**
   * A present comment gives true, and that value becomes showForSubmission for the item.
   */
  private object HasValueMapper : (DataResult<Comment>) -> Boolean {
    override fun invoke(value: DataResult<Comment>): Boolean = value.value() != null
  }

  private object NotLoadingSamplingFilter : (DataResult<DatasetSampling>) -> Boolean {
    override fun invoke(value: DataResult<DatasetSampling>): Boolean = !value.isLoading
  }

  private object SamplingOrEmptyMapper : (DataResult<DatasetSampling>) -> DatasetSampling {
    override fun invoke(value: DataResult<DatasetSampling>): DatasetSampling {
      // A missing value becomes a sampling with an empty list instead of null.
      return value.value() ?: DatasetSampling(emptyList())
    }
  }

  private object NotLoadingSamplesFilter : (DataResult<List<RemoteDataset>>) -> Boolean {
    override fun invoke(value: DataResult<List<RemoteDataset>>): Boolean = !value.isLoading
  }

  private object SamplesOrEmptyMapper : (DataResult<List<RemoteDataset>>) -> List<RemoteDataset> {
    override fun invoke(value: DataResult<List<RemoteDataset>>): List<RemoteDataset> {
      return value.value() ?: emptyList()
    }
  }

  private object WrapSuccess : (List<DeviceTestSession>) -> AppResult<List<DeviceTestSession>> {
    override fun invoke(value: List<DeviceTestSession>): AppResult<List<DeviceTestSession>> =
      AppResult.success(value)
  }

  /**
   * Turns a Throwable into a failed Result, so errors reach the caller as a value rather than as a
   * thrown exception.
   */
  private object WrapError : (Throwable) -> AppResult<List<DeviceTestSession>> {
    override fun invoke(value: Throwable): AppResult<List<DeviceTestSession>> = AppResult.failure(value)
  }

}
