package androidx.databinding;

/**
 * Generated per app by the data-binding compiler: DataBindingUtil creates it to reach the app's
 * mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.evvefen.app.DataBinderMapperImpl());
    }
}
