package com.pribevo.rfm.widget4;

///A widget which might contain several inner widgets in one
public interface WidgetGroup {
}
