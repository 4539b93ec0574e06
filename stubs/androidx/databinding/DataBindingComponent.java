// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served):
// the component handed through to binding classes; this app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
