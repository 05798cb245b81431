package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name: it merges the app's mapper, which in turn lists
 * the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cymetor.corentium.android.DataBinderMapperImpl());
  }
}
