package android.databinding;

/** The app's mapper that DataBindingUtil loads: it hands layouts to the library's generated mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvolia.common.DataBinderMapperImpl());
    }
}
