package android.databinding;

/**
 * 数据绑定编译器本应生成的组件接口。BindingAdapters 里的适配器都是静态的，所以没有成员
 */
public interface DataBindingComponent {
}
