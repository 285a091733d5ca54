package com.talvoria.app.shared.jsplugin
