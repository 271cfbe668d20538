/*
 * Registers the neso.appstore binder mapper as its only merged mapper.
 */
package android.databinding;

/**
 * 数据绑定编译器本应生成的总映射，DataBindingUtil 加载时创建它；其中只有本应用的映射
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new neso.appstore.DataBinderMapperImpl());
    }
}
