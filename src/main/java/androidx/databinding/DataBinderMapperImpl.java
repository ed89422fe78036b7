package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up; it hands layouts on to the app's own mapper (the data-binding
 * annotation processor would otherwise generate this class).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.oblato.clearmyvoice.DataBinderMapperImpl());
    }
}
