package android.databinding;

/** Stands in for the old Android data binding runtime (android.databinding, library 1.x/2.x): the binding component. */
public interface DataBindingComponent {
}
