/*
 * A workspace base that finds its settings by reflection: getChildren scans the public fields of
 * the runtime class, keeps the final ones declared as FieldBinding, and binds each to its Field
 * the first time it meets it. That binding step also fixes the setting's name and required flag.
 * findItem and link both go through getChildren, so they see names even before any other call
 * binds the fields. Each binding holds a value, a default and a list of rules, and reports value
 * and default changes to property listeners.
 */
package com.privavik.quablo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the workspaces: its settings are the public final
 * <code>FieldBinding</code> fields of the subclass.
 */
public abstract class BaseItem implements TreeItem {

    /**
     * A public static int shared by all workspaces; zero until assigned.
     */
    public static int flag;

    /**
     * Creates the binding of a setting field.
     */
    protected final <T> FieldBinding<T> createField() {
        // Returns a fresh binding with no field, name or value; getChildren attaches the Field
        // later.
        return new Binding<T>();
    }

    /**
     * Creates the binding of a setting field.
     */
    protected final <T> FieldBinding<T> createBinding() {
        // Same result as createField: a new, unbound Binding.
        return new Binding<T>();
    }

    @Override
    public boolean canAccept(final TreeItem item) {
        return false;
    }

    @Override
    public String getNameFor(final FieldBinding<?> field) {
        // Label order: a Setting annotation's name wins, then FieldLabel's text, then the
        // binding's own name; an unbound binding skips both annotations.
        final Field f = field.getField();
        if (f != null && f.isAnnotationPresent(Setting.class)) {
            return f.getAnnotation(Setting.class).name();
        }
        if (f != null && f.isAnnotationPresent(FieldLabel.class)) {
            return f.getAnnotation(FieldLabel.class).text();
        }
        return field.getName();
    }

    @Override
    public FieldBinding<?> findItem(final String name) {
        for (final FieldBinding<?> item : getChildren()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public Object getValue3() {
        // The workspace is its own value.
        return this;
    }

    /**
     * The setting fields of this workspace, each bound to its field.
     */
    @Override
    public List<FieldBinding<?>> getChildren() {
        final List<FieldBinding<?>> items = new ArrayList<FieldBinding<?>>();
        // getFields returns public fields only, inherited ones included; the list is rebuilt on
        // every call, so callers should not expect the same list object twice.
        for (final Field f : getClass().getFields()) {
            // The declared type must be exactly FieldBinding; a field declared as a subtype is
            // skipped, as is any non-final one.
            if (f.getType().equals(FieldBinding.class) && Modifier.isFinal(f.getModifiers())) {
                try {
                    // A field left null makes item.getField() throw NullPointerException, so each
                    // such field must be initialised, e.g. with createField().
                    final FieldBinding<?> item = (FieldBinding<?>) f.get(this);
                    // Binds only once: a binding shared by two fields keeps the first Field it met
                    // and the name taken from it.
                    if (item.getField() == null) {
                        item.setField(f);
                    }
                    items.add(item);
                } catch (final IllegalAccessException e) {
                    // Public fields are reachable, so an access failure is turned into an
                    // unchecked exception instead of a checked one.
                    throw new IllegalStateException(e);
                }
            }
        }
        return items;
    }

    @Override
    public void refresh() {
    }

    /**
     * Copies the values of this workspace's settings to the same settings of another.
     */
    public void link(final TreeItem other) {
        // Matches settings by name and copies values by reference; a setting that other lacks is
        // skipped, and each setValue on the target fires its own change event.
        for (final FieldBinding<?> item : getChildren()) {
            @SuppressWarnings("unchecked")
            final FieldBinding<Object> target = (FieldBinding<Object>) other.findItem(item.getName());
            if (target != null) {
                target.setValue(item.getValue());
            }
        }
    }

    /**
     * The value of one setting field.
     */
    private static final class Binding<T> implements FieldBinding<T> {
        /**
         * Listeners receive this Binding as the event source.
         */
        private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
        private final VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
        /**
         * Rules are kept in insertion order; getRule exposes only the first, or null when there
         * are none.
         */
        private final List<Source<?>> rules = new ArrayList<Source<?>>();
        private T value;
        private T defaultValue;
        private Field field;
        private String name;
        private boolean required;

        @Override
        public Source<T> withValues(final T newValue, final T... defaultValues) {
            // Sets the value first, then returns a rule that is valid while the current value
            // equals one of the given values, checked anew on each isValid call; with no values
            // given it is never valid. The rule is not added to this binding's rules.
            final Binding<T> self = this;
            setValue(newValue);
            return new Source<T>() {
                @Override
                public FieldBinding<T> getSource() {
                    return self;
                }

                @Override
                public boolean isValid() {
                    return Arrays.asList(defaultValues).contains(self.getValue());
                }
            };
        }

        @Override
        public Source<?> getRule() {
            return rules.isEmpty() ? null : rules.get(0);
        }

        @Override
        public void addRule(final Source<?> rule) {
            rules.add(rule);
        }

        @Override
        public void addRules(final Source<?>... newRules) {
            rules.addAll(Arrays.asList(newRules));
        }

        @Override
        public void removeRules(final Source<?>... oldRules) {
            // removeAll drops every equal occurrence of each given rule, duplicates included.
            rules.removeAll(Arrays.asList(oldRules));
        }

        @Override
        public Descriptor2 getValidator() {
            return null;
        }

        @Override
        public Descriptor2 getConverter() {
            return null;
        }

        @Override
        public Descriptor2 getFormatter() {
            return null;
        }

        @Override
        public T getValue() {
            return value;
        }

        @Override
        public Field getField() {
            return field;
        }

        @Override
        public Class<?> getOwnerClass() {
            // Null until setField has run.
            return field == null ? null : field.getDeclaringClass();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Type getGenericType() {
            return field == null ? null : field.getGenericType();
        }

        @Override
        public T getDefault() {
            return defaultValue;
        }

        @Override
        public boolean isRequired() {
            return required;
        }

        @Override
        public boolean isReadOnly() {
            // Read-only while unbound or when bound to a non-public field; the bindings
            // getChildren makes are bound to public fields, so they report writable.
            return field == null || !Modifier.isPublic(field.getModifiers());
        }

        /**
         * A required setting needs a value; a required text a non-blank one.
         */
        @Override
        public boolean isValid() {
            if (!required) {
                return true;
            }
            // Goes by toString, so any non-null value with non-blank text passes; e.g. the string
            // "  " fails while the number 0 passes.
            return value != null && !value.toString().trim().isEmpty();
        }

        @Override
        public void reset() {
            // Goes through setValue, so a reset fires a change event when the value differs from
            // the default.
            setValue(defaultValue);
        }

        @Override
        public void setValue(final T newValue) {
            // PropertyChangeSupport skips firing when old and new are equal and non-null, so
            // setting the same value twice notifies only once.
            final T old = value;
            value = newValue;
            changes.firePropertyChange(valueKey, old, newValue);
        }

        @Override
        public void setField(final Field newField) {
            field = newField;
            // A name given by setName before binding is kept; otherwise the field's own name is
            // used.
            if (name == null) {
                name = newField.getName();
            }
            // The annotation can turn the flag on but a later setField never clears it; only
            // setRequired can.
            required = required || newField.isAnnotationPresent(Required.class);
        }

        @Override
        public void setRequired(final boolean newRequired) {
            required = newRequired;
        }

        @Override
        public void setDefault(final T newDefault) {
            final T old = defaultValue;
            defaultValue = newDefault;
            // Fires under defaultValueKey, so listeners can tell default changes from value
            // changes.
            changes.firePropertyChange(defaultValueKey, old, newDefault);
        }

        @Override
        public void setName(final String newName) {
            name = newName;
        }

        @Override
        public void addPropertyChangeListener(final PropertyChangeListener listener) {
            changes.addPropertyChangeListener(listener);
        }

        @Override
        public void addVetoableChangeListener(final VetoableChangeListener listener) {
            vetoes.addVetoableChangeListener(listener);
        }

        @Override
        public void removePropertyChangeListener(final PropertyChangeListener listener) {
            changes.removePropertyChangeListener(listener);
        }

        @Override
        public void removeVetoableChangeListener(final VetoableChangeListener listener) {
            vetoes.removeVetoableChangeListener(listener);
        }
    }
}
