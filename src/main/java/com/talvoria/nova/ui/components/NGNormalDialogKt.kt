package com.talvoria.nova.ui.components
