package com.privavik.quablo;

final class BooleanSettingWriter extends EventDispatcher3<BooleanSetting> {
    @Override
    public void visit(final EventDispatcher dispatcher, final BooleanSetting setting) {
        dispatcher.handleBooleanSetting(setting);
    }
}
