/*
 * Resolves Android layout resource ids and root view tags to this app's generated data-binding
 * classes, as required by the androidx data binding framework. getDataBinder first turns a
 * resource id into a small local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the expected tag string for that layout and constructs the matching binding
 * class. An unknown id yields null, while a missing or mismatched tag throws. getLayoutId runs the
 * reverse direction, from tag to resource id, through InnerLayoutIdLookup; convertBrIdToString
 * names binding variable ids through InnerBrLookup; and collectDependencies hands the framework
 * two further mappers to use alongside this one.
 */
package com.cymetor.corentium.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetor.corentium.android.databinding.DatasetInfoBinding;
import com.cymetor.corentium.android.databinding.LoadingBinding;
import com.cymetor.corentium.android.databinding.NoDatasetsBinding;
import com.cymetor.corentium.android.databinding.CustomerDetailsBinding;
import com.cymetor.corentium.android.databinding.CommentsBinding;
import com.cymetor.corentium.android.databinding.AlertBannerBinding;
import com.cymetor.corentium.android.databinding.CyneLiaBinding;
import com.cymetor.corentium.android.databinding.TestInformationBinding;
import com.cymetor.corentium.android.databinding.PropertyInfoBinding;
import com.cymetor.corentium.android.databinding.ProfileCardBinding;
import com.cymetor.corentium.android.databinding.DatasetMetadataBinding2;
import com.cymetor.corentium.android.databinding.SectionContentBinding;
import com.cymetor.corentium.android.databinding.DeviceFragmentBinding;
import com.cymetor.corentium.android.databinding.CyneLiaBinding2;
import com.cymetor.corentium.android.databinding.MeasurementGraphBinding;
import com.cymetor.corentium.android.databinding.DeviceInfosBindingImpl;
import com.cymetor.corentium.android.databinding.DevicesListBinding;
import com.cymetor.corentium.android.databinding.DeviceBindingImpl;
import com.cymetor.corentium.android.databinding.SensorCardBindingImpl;
import com.cymetor.corentium.android.databinding.DeviceLoadingBinding;
import com.cymetor.corentium.android.databinding.EventsCardBinding;
import com.cymetor.corentium.android.databinding.MessagesBinding;
import com.cymetor.corentium.android.databinding.EmailReportBindingImpl;
import com.cymetor.corentium.android.databinding.DeviceItemBindingImpl;
import com.cymetor.corentium.android.databinding.ReportWebBindingImpl;
import com.cymetor.corentium.android.databinding.DatasetBindingImpl;
import com.cymetor.corentium.android.databinding.DeviceStatusBindingImpl;
import com.cymetor.corentium.android.databinding.DeviceStatusNoWarningBindingImpl;
import com.cymetor.corentium.android.databinding.ReportPreviewBindingImpl;
import com.cymetor.corentium.android.databinding.DeviceMeasurementsBindingImpl;
import com.cymetor.corentium.android.databinding.OnboardingBindingImpl;
import com.cymetor.corentium.android.databinding.TitleButtonBindingImpl;
import com.cymetor.corentium.android.databinding.TitleTextBinding;
import com.cymetor.corentium.android.databinding.SyncDatasetsLoadingBinding;
import com.cymetor.corentium.android.databinding.DeviceItemBinding2;
import com.cymetor.corentium.android.databinding.LinearLayoutBinding;
import com.cymetor.corentium.android.databinding.FirmwareUpdateLoadingBinding;
import com.cymetor.corentium.android.databinding.ActionButtonBinding;
import com.cymetor.corentium.android.databinding.WebViewBinding2;
import com.cymetor.corentium.android.databinding.WelcomeBinding;
import com.cymetor.corentium.android.databinding.DateSectionBinding;
import com.cymetor.corentium.android.databinding.SyncProgressBinding;
import com.cymetor.corentium.android.databinding.DatasetInfoBinding2;
import com.cymetor.pro.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework asks this class, per layout, which binding to build. Every table it reads is
 * static and filled once when its class is loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
   * Zero therefore means the layout is not one of these, and the greater-than-zero test in
   * getDataBinder depends on it. The numbering follows the alphabetical order of the layout names;
   * the values only need to be unique, positive and identical to the case labels below.
   */
  private final static int LAYOUT_ACTIVITYAUTHENTICATION = 1;

  private final static int LAYOUT_ACTIVITYDATASETDETAILS = 2;

  private final static int LAYOUT_ACTIVITYDATASETMETADATA = 3;

  private final static int LAYOUT_ACTIVITYDEVICE = 4;

  private final static int LAYOUT_ACTIVITYDEVICEINFOS = 5;

  private final static int LAYOUT_ACTIVITYDEVICES = 6;

  private final static int LAYOUT_ACTIVITYMESSAGES = 7;

  private final static int LAYOUT_ACTIVITYREPORTCONFIGURATION = 8;

  private final static int LAYOUT_ACTIVITYREPORTPREVIEW = 9;

  private final static int LAYOUT_ACTIVITYSETTINGS = 10;

  private final static int LAYOUT_ACTIVITYSYNCDATASETS = 11;

  private final static int LAYOUT_ACTIVITYUPDATEFIRMWARE = 12;

  private final static int LAYOUT_ACTIVITYWELCOME = 13;

  private final static int LAYOUT_DEVICESLOADINGVIEW = 14;

  private final static int LAYOUT_FRAGMENTDATASETDETAILSCOMMENT = 15;

  private final static int LAYOUT_FRAGMENTDATASETDETAILSINFORMATION = 16;

  private final static int LAYOUT_FRAGMENTDATASETDETAILSSUMMARY = 17;

  private final static int LAYOUT_FRAGMENTDEVICE = 18;

  private final static int LAYOUT_FRAGMENTLOADINGDEVICE = 19;

  private final static int LAYOUT_FRAGMENTREPORTPREVIEWEMAILCONFIGURATION = 20;

  private final static int LAYOUT_ITEMDATASET = 21;

  private final static int LAYOUT_ITEMDEVICEMEASUREMENT = 22;

  private final static int LAYOUT_ITEMDEVICESECTIONHEADER = 23;

  private final static int LAYOUT_ITEMDISCOVEREDDEVICE = 24;

  private final static int LAYOUT_ITEMLOADMORE = 25;

  private final static int LAYOUT_ITEMMESSAGE = 26;

  private final static int LAYOUT_ITEMNODATASETS = 27;

  private final static int LAYOUT_METADIALOGFRAGMENT = 28;

  private final static int LAYOUT_VIEWDATASETDETAILSMEASUREMENT = 29;

  private final static int LAYOUT_VIEWDATASETDETAILSMEASUREMENTGRAPH = 30;

  private final static int LAYOUT_VIEWDATASETDETAILSPROGRESS = 31;

  private final static int LAYOUT_VIEWDATASETDETAILSTAMPERINGEVENTS = 32;

  private final static int LAYOUT_VIEWDEVICELISTITEM = 33;

  private final static int LAYOUT_VIEWDEVICELOADING = 34;

  private final static int LAYOUT_VIEWHEADER = 35;

  private final static int LAYOUT_VIEWLOADING = 36;

  private final static int LAYOUT_VIEWMEASUREMENTGRAPHMARKER = 37;

  private final static int LAYOUT_VIEWPDF = 38;

  private final static int LAYOUT_VIEWSTARTMEASUREMENTSTEPONE = 39;

  private final static int LAYOUT_VIEWSTARTMEASUREMENTSTEPTHREE = 40;

  private final static int LAYOUT_VIEWSTARTMEASUREMENTSTEPTWO = 41;

  private final static int LAYOUT_VIEWTAMPERINGEVENTDATE = 42;

  private final static int LAYOUT_VIEWTAMPERINGEVENTHOUR = 43;

  /**
   * The initial capacity of 43 matches the single entry the static block adds for each layout
   * constant, so filling the array needs no resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // The static block runs during class initialisation, so the lookup is complete before any
    // getDataBinder call can read it. Keys are the generated R.layout ids and values are the local
    // indices above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dataset_details, LAYOUT_ACTIVITYDATASETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dataset_metadata, LAYOUT_ACTIVITYDATASETMETADATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_infos, LAYOUT_ACTIVITYDEVICEINFOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_devices, LAYOUT_ACTIVITYDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messages, LAYOUT_ACTIVITYMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_configuration, LAYOUT_ACTIVITYREPORTCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_preview, LAYOUT_ACTIVITYREPORTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync_datasets, LAYOUT_ACTIVITYSYNCDATASETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_firmware, LAYOUT_ACTIVITYUPDATEFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devices_loading_view, LAYOUT_DEVICESLOADINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dataset_details_comment, LAYOUT_FRAGMENTDATASETDETAILSCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dataset_details_information, LAYOUT_FRAGMENTDATASETDETAILSINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dataset_details_summary, LAYOUT_FRAGMENTDATASETDETAILSSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading_device, LAYOUT_FRAGMENTLOADINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_preview_email_configuration, LAYOUT_FRAGMENTREPORTPREVIEWEMAILCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dataset, LAYOUT_ITEMDATASET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_measurement, LAYOUT_ITEMDEVICEMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_section_header, LAYOUT_ITEMDEVICESECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discovered_device, LAYOUT_ITEMDISCOVEREDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_load_more, LAYOUT_ITEMLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_datasets, LAYOUT_ITEMNODATASETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meta_dialog_fragment, LAYOUT_METADIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dataset_details_measurement, LAYOUT_VIEWDATASETDETAILSMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dataset_details_measurement_graph, LAYOUT_VIEWDATASETDETAILSMEASUREMENTGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dataset_details_progress, LAYOUT_VIEWDATASETDETAILSPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_dataset_details_tampering_events, LAYOUT_VIEWDATASETDETAILSTAMPERINGEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_device_list_item, LAYOUT_VIEWDEVICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_device_loading, LAYOUT_VIEWDEVICELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header, LAYOUT_VIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_loading, LAYOUT_VIEWLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_measurement_graph_marker, LAYOUT_VIEWMEASUREMENTGRAPHMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pdf, LAYOUT_VIEWPDF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_start_measurement_step_one, LAYOUT_VIEWSTARTMEASUREMENTSTEPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_start_measurement_step_three, LAYOUT_VIEWSTARTMEASUREMENTSTEPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_start_measurement_step_two, LAYOUT_VIEWSTARTMEASUREMENTSTEPTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tampering_event_date, LAYOUT_VIEWTAMPERINGEVENTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tampering_event_hour, LAYOUT_VIEWTAMPERINGEVENTHOUR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. A new list is built on every call,
    // with fresh mapper instances, in the order the entries are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the base adapters mapper shipped with the androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second entry is the mapper generated for the view-model library package imported here.
    result.add(new com.mirego.trikot.viewmodels.android.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module or an unknown one comes back as 0. It then skips the whole
    // block and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout file, including its resource folder, that the view
      // was inflated from. Each case compares it with a fixed string such as
      // layout/item_dataset_0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be matched to a variant, so the method
        // fails instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly the tag strings listed for its layout and throws for anything
      // else. Only view_device_loading has two accepted tags, one per resource folder.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTHENTICATION: {
          // The literal is the receiver of equals, so the comparison also works for a tag that is
          // not a String; such a tag simply fails to match.
          if ("layout/activity_authentication_0".equals(tag)) {
            // activity_authentication and view_pdf both build WebViewBinding2, so a change to that
            // class affects both layouts.
            return new WebViewBinding2(component, view);
          }
          // The received tag is included in the message, so the mismatching variant can be seen in
          // the failure.
          throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATASETDETAILS: {
          if ("layout/activity_dataset_details_0".equals(tag)) {
            // The dataset details activity uses CyneLiaBinding, while the summary fragment uses
            // the separate class CyneLiaBinding2.
            return new CyneLiaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dataset_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATASETMETADATA: {
          if ("layout/activity_dataset_metadata_0".equals(tag)) {
            return new DatasetMetadataBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dataset_metadata is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICE: {
          if ("layout/activity_device_0".equals(tag)) {
            return new DeviceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFOS: {
          if ("layout/activity_device_infos_0".equals(tag)) {
            return new DeviceInfosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_infos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICES: {
          if ("layout/activity_devices_0".equals(tag)) {
            return new DevicesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGES: {
          if ("layout/activity_messages_0".equals(tag)) {
            return new MessagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTCONFIGURATION: {
          if ("layout/activity_report_configuration_0".equals(tag)) {
            return new ReportWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTPREVIEW: {
          if ("layout/activity_report_preview_0".equals(tag)) {
            return new ReportPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            // The binding class names do not follow the layout names, as here with
            // activity_settings, so the pairing of each layout with its class has to be read from
            // this switch rather than inferred.
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNCDATASETS: {
          if ("layout/activity_sync_datasets_0".equals(tag)) {
            return new SyncDatasetsLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sync_datasets is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEFIRMWARE: {
          if ("layout/activity_update_firmware_0".equals(tag)) {
            return new FirmwareUpdateLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new WelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICESLOADINGVIEW: {
          if ("layout/devices_loading_view_0".equals(tag)) {
            return new LoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for devices_loading_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATASETDETAILSCOMMENT: {
          if ("layout/fragment_dataset_details_comment_0".equals(tag)) {
            // The comment fragment builds CommentsBinding and the information fragment below
            // builds PropertyInfoBinding. Each constructor receives the same component and root
            // view that were passed in.
            return new CommentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dataset_details_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATASETDETAILSINFORMATION: {
          if ("layout/fragment_dataset_details_information_0".equals(tag)) {
            return new PropertyInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dataset_details_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDATASETDETAILSSUMMARY: {
          if ("layout/fragment_dataset_details_summary_0".equals(tag)) {
            return new CyneLiaBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dataset_details_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new DeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADINGDEVICE: {
          if ("layout/fragment_loading_device_0".equals(tag)) {
            return new DeviceLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREPORTPREVIEWEMAILCONFIGURATION: {
          if ("layout/fragment_report_preview_email_configuration_0".equals(tag)) {
            return new EmailReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_report_preview_email_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATASET: {
          if ("layout/item_dataset_0".equals(tag)) {
            return new DatasetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dataset is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEMEASUREMENT: {
          if ("layout/item_device_measurement_0".equals(tag)) {
            return new DeviceMeasurementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESECTIONHEADER: {
          if ("layout/item_device_section_header_0".equals(tag)) {
            // The section header item builds TitleTextBinding, and the discovered device item that
            // follows builds DeviceItemBinding2.
            return new TitleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVEREDDEVICE: {
          if ("layout/item_discovered_device_0".equals(tag)) {
            return new DeviceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discovered_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADMORE: {
          if ("layout/item_load_more_0".equals(tag)) {
            return new ActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            // item_message is bound through DateSectionBinding; this pairing is fixed here and
            // nowhere else in this class.
            return new DateSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODATASETS: {
          if ("layout/item_no_datasets_0".equals(tag)) {
            return new NoDatasetsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_datasets is invalid. Received: " + tag);
        }
        case  LAYOUT_METADIALOGFRAGMENT: {
          if ("layout/meta_dialog_fragment_0".equals(tag)) {
            return new AlertBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for meta_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATASETDETAILSMEASUREMENT: {
          if ("layout/view_dataset_details_measurement_0".equals(tag)) {
            return new ProfileCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dataset_details_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATASETDETAILSMEASUREMENTGRAPH: {
          if ("layout/view_dataset_details_measurement_graph_0".equals(tag)) {
            return new MeasurementGraphBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dataset_details_measurement_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATASETDETAILSPROGRESS: {
          if ("layout/view_dataset_details_progress_0".equals(tag)) {
            return new SensorCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dataset_details_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDATASETDETAILSTAMPERINGEVENTS: {
          if ("layout/view_dataset_details_tampering_events_0".equals(tag)) {
            return new EventsCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_dataset_details_tampering_events is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVICELISTITEM: {
          if ("layout/view_device_list_item_0".equals(tag)) {
            return new DeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_device_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEVICELOADING: {
          if ("layout/view_device_loading_0".equals(tag)) {
            // The default resource folder variant of view_device_loading builds
            // DeviceStatusNoWarningBindingImpl.
            return new DeviceStatusNoWarningBindingImpl(component, view);
          }
          if ("layout-h600dp/view_device_loading_0".equals(tag)) {
            // The variant from the layout-h600dp folder, which Android selects on screens at least
            // 600dp tall, builds a different class, DeviceStatusBindingImpl. Both variants share
            // one resource id, so the tag alone tells them apart.
            return new DeviceStatusBindingImpl(component, view);
          }
          // The error is raised only after both accepted tags have been tried.
          throw new IllegalArgumentException("The tag for view_device_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADER: {
          if ("layout/view_header_0".equals(tag)) {
            return new TitleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLOADING: {
          if ("layout/view_loading_0".equals(tag)) {
            return new SyncProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMEASUREMENTGRAPHMARKER: {
          if ("layout/view_measurement_graph_marker_0".equals(tag)) {
            return new LinearLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_measurement_graph_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPDF: {
          if ("layout/view_pdf_0".equals(tag)) {
            // This is the second layout bound through WebViewBinding2, after
            // activity_authentication.
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTARTMEASUREMENTSTEPONE: {
          if ("layout/view_start_measurement_step_one_0".equals(tag)) {
            return new DatasetInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_start_measurement_step_one is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTARTMEASUREMENTSTEPTHREE: {
          if ("layout/view_start_measurement_step_three_0".equals(tag)) {
            return new CustomerDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_start_measurement_step_three is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTARTMEASUREMENTSTEPTWO: {
          if ("layout/view_start_measurement_step_two_0".equals(tag)) {
            return new TestInformationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_start_measurement_step_two is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTAMPERINGEVENTDATE: {
          if ("layout/view_tampering_event_date_0".equals(tag)) {
            return new SectionContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tampering_event_date is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTAMPERINGEVENTHOUR: {
          if ("layout/view_tampering_event_hour_0".equals(tag)) {
            // This is the last of the 43 cases. A new layout needs a constant, a lookup entry, a
            // case here and a tag entry in InnerLayoutIdLookup.
            return new DatasetInfoBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tampering_event_hour is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // id either returns a binding or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form takes the root views of a layout inflated with several roots. A null or empty
    // array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is examined, and only for presence.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No switch follows the tag check, so a known id with a tagged first view also returns null,
    // as does an unknown id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Unknown tags return 0 rather than null, which keeps the int return type. Both
    // view_device_loading variant tags resolve to the same resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so ids outside 0 to 5 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The holder is a nested static class, so its table is built the first time convertBrIdToString
   * touches it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 6 matches the six variable ids put below, numbered 0 through 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 is mapped to the name _all; the other ids map to the binding variable names listed
      // after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "lifecycleOwnerWrapper");
      sKeys.put(3, "metaDialog");
      sKeys.put(4, "permissionViewModel");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Like InnerBrLookup, this holder is initialised lazily, on the first getLayoutId call that
   * reaches its table.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 44 is one more than the 43 layouts because view_device_loading has two tags.
     * The same resource id is stored under both keys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

    static {
      sKeys.put("layout/activity_authentication_0", R.layout.activity_authentication);
      sKeys.put("layout/activity_dataset_details_0", R.layout.activity_dataset_details);
      sKeys.put("layout/activity_dataset_metadata_0", R.layout.activity_dataset_metadata);
      sKeys.put("layout/activity_device_0", R.layout.activity_device);
      sKeys.put("layout/activity_device_infos_0", R.layout.activity_device_infos);
      sKeys.put("layout/activity_devices_0", R.layout.activity_devices);
      sKeys.put("layout/activity_messages_0", R.layout.activity_messages);
      sKeys.put("layout/activity_report_configuration_0", R.layout.activity_report_configuration);
      sKeys.put("layout/activity_report_preview_0", R.layout.activity_report_preview);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_sync_datasets_0", R.layout.activity_sync_datasets);
      sKeys.put("layout/activity_update_firmware_0", R.layout.activity_update_firmware);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/devices_loading_view_0", R.layout.devices_loading_view);
      sKeys.put("layout/fragment_dataset_details_comment_0", R.layout.fragment_dataset_details_comment);
      sKeys.put("layout/fragment_dataset_details_information_0", R.layout.fragment_dataset_details_information);
      sKeys.put("layout/fragment_dataset_details_summary_0", R.layout.fragment_dataset_details_summary);
      sKeys.put("layout/fragment_device_0", R.layout.fragment_device);
      sKeys.put("layout/fragment_loading_device_0", R.layout.fragment_loading_device);
      sKeys.put("layout/fragment_report_preview_email_configuration_0", R.layout.fragment_report_preview_email_configuration);
      sKeys.put("layout/item_dataset_0", R.layout.item_dataset);
      sKeys.put("layout/item_device_measurement_0", R.layout.item_device_measurement);
      sKeys.put("layout/item_device_section_header_0", R.layout.item_device_section_header);
      sKeys.put("layout/item_discovered_device_0", R.layout.item_discovered_device);
      sKeys.put("layout/item_load_more_0", R.layout.item_load_more);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_no_datasets_0", R.layout.item_no_datasets);
      sKeys.put("layout/meta_dialog_fragment_0", R.layout.meta_dialog_fragment);
      sKeys.put("layout/view_dataset_details_measurement_0", R.layout.view_dataset_details_measurement);
      sKeys.put("layout/view_dataset_details_measurement_graph_0", R.layout.view_dataset_details_measurement_graph);
      sKeys.put("layout/view_dataset_details_progress_0", R.layout.view_dataset_details_progress);
      sKeys.put("layout/view_dataset_details_tampering_events_0", R.layout.view_dataset_details_tampering_events);
      sKeys.put("layout/view_device_list_item_0", R.layout.view_device_list_item);
      sKeys.put("layout/view_device_loading_0", R.layout.view_device_loading);
      // This second key for view_device_loading carries the layout-h600dp folder prefix. It maps
      // to the same resource id as the default variant above, so either tag resolves to one
      // layout.
      sKeys.put("layout-h600dp/view_device_loading_0", R.layout.view_device_loading);
      sKeys.put("layout/view_header_0", R.layout.view_header);
      sKeys.put("layout/view_loading_0", R.layout.view_loading);
      sKeys.put("layout/view_measurement_graph_marker_0", R.layout.view_measurement_graph_marker);
      sKeys.put("layout/view_pdf_0", R.layout.view_pdf);
      sKeys.put("layout/view_start_measurement_step_one_0", R.layout.view_start_measurement_step_one);
      sKeys.put("layout/view_start_measurement_step_three_0", R.layout.view_start_measurement_step_three);
      sKeys.put("layout/view_start_measurement_step_two_0", R.layout.view_start_measurement_step_two);
      sKeys.put("layout/view_tampering_event_date_0", R.layout.view_tampering_event_date);
      sKeys.put("layout/view_tampering_event_hour_0", R.layout.view_tampering_event_hour);
    }
  }
}
