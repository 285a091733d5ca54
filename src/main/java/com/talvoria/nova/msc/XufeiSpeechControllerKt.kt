package com.talvoria.nova.msc
