/*
 * Empty marker interface implemented by FamilyUserEpoxyModel. It declares no builder methods.
 */
package e.a.a.a.history;

public interface FamilyUserModelBuilder {
}
