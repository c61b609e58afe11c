// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by the registry).
// The build tools normally generate this class; it hands the app's mapper to DataBindingUtil.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garbetra.eiffelEMobileBusiness.DataBinderMapperImpl());
    }
}
