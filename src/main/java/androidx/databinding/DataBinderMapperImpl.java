package androidx.databinding;

/**
 * What the data-binding compiler generates for the app: DataBindingUtil finds this class by name and
 * hands every layout lookup to the app module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.landenor.smingpicmaker.DataBinderMapperImpl());
  }
}
