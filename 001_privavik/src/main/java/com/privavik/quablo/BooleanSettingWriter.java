/*
 * Passes a BooleanSetting to the dispatcher's handle overload for that type, with no other work.
 */
package com.privavik.quablo;

final class BooleanSettingWriter extends EventDispatcher3<BooleanSetting> {
    @Override
    public void dispatch(final EventDispatcher dispatcher, final BooleanSetting setting) {
        dispatcher.handle(setting);
    }
}
