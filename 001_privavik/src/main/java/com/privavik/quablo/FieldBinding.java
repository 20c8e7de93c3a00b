/*
 * Contract for binding a reflected Field to a typed value: current and default value, required,
 * read-only and valid state, attached rule sources, and validator, converter and formatter
 * descriptors. It is also a ListenerRegistry.
 */
package com.privavik.quablo;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public interface FieldBinding<T> extends ListenerRegistry {
	/**
	 * Interface constants, so implicitly public static final and shared by every implementor.
	 */
	String valueKey = "value";
	String defaultValueKey = "defaultValue";

	Source<T> withValues(T newValue, T... defaultValues);

	Source<?> getRule();

	void addRule(Source<?> rule);

	void addRules(Source<?>... rules);

	void removeRules(Source<?>... rules);

	Descriptor2 getValidator();

	Descriptor2 getConverter();

	Descriptor2 getFormatter();

	T getValue();

	Field getField();

	Class<?> getOwnerClass();

	String getName();

	Type getGenericType();

	T getDefault();

	boolean isRequired();

	boolean isReadOnly();

	boolean isValid();

	void reset();

	void setValue(T value);

	void setField(Field field);

	void setRequired(boolean required);

	void setDefault(T value);

	void setName(String name);

}
