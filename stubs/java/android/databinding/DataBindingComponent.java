/* Bridge class (outside code): normally generated into every app by the data binding compiler. */
package android.databinding;

public interface DataBindingComponent {
}
